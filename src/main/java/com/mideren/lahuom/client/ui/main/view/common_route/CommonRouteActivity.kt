/*
 * Manages the user's saved routes: it lists them, opens the add screen for new or existing routes,
 * and deletes a route after a confirmation dialog. Data goes through the presenter: routsGetAll
 * answers in bindData, and routsRemove answers in operationSuccess, which fetches the whole list
 * again. The adapter is lateinit, so initData has to run before initView and initListener touch
 * it.
 */
package com.mideren.lahuom.client.ui.main.view.common_route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.CommonRouteDetailBean
import com.mideren.lahuom.client.bean.CommonRouteListBean
import com.mideren.lahuom.client.presenter.CommonRouteCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.main.adapter.CommonRouteAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import kotlinx.android.synthetic.main.activity_common_route.*

/**
 * @desc 常用路线的管理界面
 */
class CommonRouteActivity : CommonMvpActivity<CommonRouteCollection.View, CommonRouteCollection.Presneter>(), CommonRouteCollection.View {
    override fun getContentViewId(): Int = R.layout.activity_common_route

    private lateinit var adapter: CommonRouteAdapter

    override fun initData() {
        adapter = CommonRouteAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        easyRecyclerView.layoutManager=LinearLayoutManager(context)
        easyRecyclerView.adapter=adapter
        // Shown by the list in place of rows when it has no items, giving the user a second way to
        // reach the add screen.
        val emptyView:View=layoutInflater.inflate(R.layout.view_route_empty,null)
        emptyView.findViewById<TextView>(R.id.tv_add).setOnClickListener {
            // Request code 0 is also used by the edit path, so onActivityResult handles both the
            // same way.
            backHelper.forward(AddCommonRouteActivity::class.java, 0)
        }
        easyRecyclerView.setEmptyView(emptyView)
        presenter.routsGetAll()
    }

    override fun initListener() {
        btn_add.setOnClickListener {
            backHelper.forward(AddCommonRouteActivity::class.java, 0)
        }
        adapter.onHandleListener=object :CommonRouteAdapter.OnHandleListener{
            override fun onClick(position: Int) {

            }

            override fun onRemove(position: Int) {
                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("是否确认删除此常用路线？")
                    .setSubmitButton {
                        // The item is looked up when the user confirms, not when the dialog opens,
                        // using the position captured at tap time.
                        presenter.routsRemove(adapter.getItem(position).id)
                    }
                    .build()
                    .show()
            }

            override fun onEdit(position: Int) {
                // Opens the same screen as adding, but passes the route id under the key "id".
                backHelper.builder().setCls(AddCommonRouteActivity::class.java)
                    .addParams("id",adapter.getItem(position).id)
                    .build()
                    .forward(0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads only when the add or edit screen reports success, and a cancelled
        // screen leaves it as is. The request code is not checked, so add and edit both land here.
        if(resultCode==Activity.RESULT_OK){
            reLoading()
        }
    }

    // The loading state is drawn over the list.
    override fun loadingTarget(): Any? {
        return easyRecyclerView
    }

    override fun reLoading() {
        presenter.routsGetAll()
    }

    override fun initPresenter(): CommonRouteCollection.Presneter {
        return CommonRouteCollection.Presneter()
    }

    override fun bindData(data: MutableList<CommonRouteListBean>?) {
        adapter.clear()
        adapter.addAll(data)
        // With no routes, for example an empty response, the bottom bar is hidden and only the
        // empty view's add button remains.
        if(adapter.count==0){
            ll_bottom.visibility= View.GONE
        }else{
            ll_bottom.visibility= View.VISIBLE
        }
    }

    // After a successful removal the list is reloaded rather than edited in place.
    override fun operationSuccess() {
        presenter.routsGetAll()
    }

    override fun bindDetailData(data: CommonRouteDetailBean?) {

    }


}
