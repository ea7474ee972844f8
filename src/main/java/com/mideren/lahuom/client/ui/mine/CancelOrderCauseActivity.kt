/*
 * Lets the user pick a listed reason or type their own text for cancelling an order, then submits
 * it. `initData` reads the order id and `type` from the intent and builds the adapter. `initView`
 * attaches the adapter and asks the presenter for the reasons matching `type`. The presenter fills
 * the list through `bindCancelCause` and reports a successful submit through
 * `operationSuccessful`, which leaves the screen.
 */
package com.mideren.lahuom.client.ui.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.CancelBean
import com.mideren.lahuom.client.presenter.CancelOrderCollection
import com.mideren.lahuom.client.ui.adapter.CancelCauseAdapter
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil

import kotlinx.android.synthetic.main.activity_cancel_order_cause.*

class CancelOrderCauseActivity : CommonMvpActivity<CancelOrderCollection.View, CancelOrderCollection.Presneter>(), CancelOrderCollection.View {
    var reason_id: String? = null
    var orderId: String? = null

    // Defaults to 1 when the intent has no "type" extra; the same value picks the reason list and
    // goes with the submitted reason.
    var type = 1
    lateinit var adapter: CancelCauseAdapter

    override fun initData() {
        type = intent.getIntExtra("type", 1)
        orderId = intent.getStringExtra("orderId")
        // `adapter` is lateinit, so it must be built here before `initView` attaches it or the
        // submit listener reads its selection.
        adapter = CancelCauseAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Counter starts at zero; the watcher added when the free-text box is opened updates it.
        tv_max.text = "0/60"

        presenter.cancelReason(type)
    }


    override fun initListener() {
        btn_more.setOnClickListener {
            btn_more.visibility = View.GONE
            frame_more.visibility = View.VISIBLE
            // Registered inside the click handler; the button hides itself on click, so the
            // watcher is normally added once.
            edit_content.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    tv_max.text = "${HUtil.ValueOf(edit_content).length}/60"
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })

        }
        btn_submit.setOnClickListener {
            // No checked item maps to "0". Example: nothing checked and empty text shows a message
            // and stops; nothing checked with typed text submits "0" plus that text.
            val reason_id = if (adapter.check == null) "0" else adapter.check.id
            val content = HUtil.ValueOf(edit_content)
            if (reason_id == "0" && TextUtils.isEmpty(content)) {
                showMessage("请选择或填写原因")
                return@setOnClickListener
            }

            presenter.addCancelReason(orderId, reason_id, content, type)
        }
    }

    override fun initPresenter(): CancelOrderCollection.Presneter =
            CancelOrderCollection.Presneter()

    override fun operationSuccessful() {
        backHelper.backward()
    }

    // Clearing first makes each load replace the list instead of appending to it.
    override fun bindCancelCause(data: MutableList<CancelBean>?) {
        adapter.clear()
        adapter.addAll(data)
    }

    override fun getContentViewId() = R.layout.activity_cancel_order_cause

    override fun loadingTarget(): Any? = null

    override fun reLoading() {}

}
