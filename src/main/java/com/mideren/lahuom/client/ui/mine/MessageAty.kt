/*
 * Shows the user's messages in a paged list where they can be opened, marked and deleted.
 * reLoading resets the page to 1 and asks the presenter for a list, and the presenter answers
 * through getList, which appends the rows and registers a load-more request for the next page.
 * Deletions go through a confirm dialog to presenter.delete, whose delete callback reloads from
 * page 1. Any screen started from here reloads the list on return through onActivityResult.
 */
package com.mideren.lahuom.client.ui.mine

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.MessageBean
import com.mideren.lahuom.client.presenter.UserCollection
import com.mideren.lahuom.client.ui.adapter.MessageAdapter
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.web.WebActivity
import com.mideren.lahuom.client.widget.EmptyView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.widget.alertdialog.HAlertDialog

import org.json.JSONArray

class MessageAty : CommonMvpActivity<UserCollection.MessageView, UserCollection.MessagePresenter>(),
    UserCollection.MessageView {
    override fun initPresenter(): UserCollection.MessagePresenter {
        return UserCollection.MessagePresenter()
    }

    override fun loadingTarget(): Any? {
        return null
    }

    /**
     * Assigned in initData and read by initView and initListener, so initData has to run before
     * them or the lateinit access throws.
     */
    lateinit var adapter: MessageAdapter

    override fun initData() {
        adapter = MessageAdapter(activity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<EasyRecyclerView>(R.id.easyRecyclerView).run {
            layoutManager = LinearLayoutManager(activity)
            // The divider is transparent and all three sizes come from 0 dp, so rows get no
            // visible separator.
            addItemDecoration(
                DividerDecoration(
                    this@MessageAty.context.resources.getColor(R.color.colorTransparent),
                    DisplayUtil.dip2px(this@MessageAty.context, 0f),
                    DisplayUtil.dip2px(this@MessageAty.context, 0f),
                    DisplayUtil.dip2px(this@MessageAty.context, 0f)
                )
            )
            adapter = this@MessageAty.adapter
            setEmptyView(EmptyView(this@MessageAty.context, R.drawable.ic_base_no_data, "暂无消息"))
        }
        reLoading()

    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_delete).setOnClickListener {
            val messages = adapter.allData
            // Only checked rows are collected, and the ids are sent as one JSON array string:
            // checked ids 3 and 7 become "[3,7]".
            val jsonArray = JSONArray()
            for (i in 0 until messages.size) {
                val listBean = messages[i]
                if (listBean.isChecked) {
                    jsonArray.put(listBean.id)
                }
            }
            // With nothing checked, the prompt is shown and no dialog opens.
            if (jsonArray.length() == 0) {
                showMessage("请选择消息")
                return@setOnClickListener
            }
            HAlertDialog.Builder(activity)
                .setMessage("是否删除消息?")
                .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                    override fun onClick(dialog: HAlertDialog?) {
                        presenter.delete(jsonArray.toString())
                    }
                })
                .build().show()

        }
        // Leaves selection mode. These four visibility changes are the exact mirror of the
        // btn_choose handler below, so the two must be changed together.
        findViewById<TextView>(R.id.btn_title_cancel).setOnClickListener {
            adapter.setShowCheck(false)
            findViewById<TextView>(R.id.btn_title_cancel).visibility = View.GONE
            findViewById<ImageView>(R.id.btn_title_back).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_delete).visibility = View.GONE
            findViewById<TextView>(R.id.btn_choose).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.btn_choose).setOnClickListener {
            adapter.setShowCheck(true)
            findViewById<TextView>(R.id.btn_title_cancel).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btn_title_back).visibility = View.GONE
            findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_choose).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.btn_title_back).setOnClickListener {
            backHelper.backward()
        }
        adapter.setClick(object : MessageAdapter.MyClick {
            override fun onDetail(data: MessageBean.ListBean) {
                // The message is marked read first. Type 2 opens OrderDetailAty with relation_id
                // under request code 1. Every other type asks for the detail, which arrives in
                // getDetail.
                presenter.read(data.id.toString())
                if (data.type == 2) {
                    backHelper.builder().setCls(OrderDetailAty::class.java)
                        .addParams("id", data.relation_id.toString())
                        .build().forward(1)
                } else {
                    presenter.getDetail(data.id.toString())
                }
            }

            override fun onDelete(data: MessageBean.ListBean) {
                // A single delete builds a one-element array, so the presenter gets the same
                // format as a batch delete, for example "[5]".
                val jsonArray = JSONArray()
                jsonArray.put(data.id)
                HAlertDialog.Builder(activity)
                    .setMessage("是否删除消息?")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog?) {
                            presenter.delete(jsonArray.toString())
                        }
                    })
                    .build().show()
            }
        })
        // Pull-to-refresh restarts from page 1, and getList then clears the old rows.
        findViewById<EasyRecyclerView>(R.id.easyRecyclerView)
            .setRefreshListener { reLoading() }
    }

    override fun getDetail(data: String?) {
        Log.e("ok", "  data = $data")
        // The HTML string is shown in WebActivity under request code 1, so coming back triggers
        // the reload in onActivityResult.
        BestWebElement.getBuilder(backHelper)
            .setCls(WebActivity::class.java)
            .setTitle("消息详情")
            .setHtmlData(data)
            .start(1, backHelper)
    }


    override fun delete() {
        showMessage("删除成功")
        reLoading()
    }

    override fun getList(data: List<MessageBean.ListBean>?) {
        isFirst = false
        // Only the first page replaces the rows. Later pages are appended.
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data!!.isNotEmpty()) {
            // page moves past the page just received, so the next onMoreShow asks for the
            // following one: after page 1 arrives, page is 2. The listener is registered again on
            // every non-empty page.
            page += 1
            adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
                override fun onMoreShow() {
                    presenter.getList(page)
                }
            })
        } else {
            // A null or empty page ends paging. page is not advanced and no new load-more listener
            // is set here.
            adapter.canShowNomore(true)
        }
        adapter.addAll(data)
        // This checks the accumulated rows, not the new page, so an empty later page leaves
        // earlier rows visible.
        if (adapter.allData.isEmpty()) {
            showEmptyLayout("暂无消息")
        }
    }

    override fun reLoading() {
        page = 1
        presenter.getList(page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request and result codes are ignored. Every return reloads from page 1, so read and
        // deleted state is refreshed.
        reLoading()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_message_list
    }
}
