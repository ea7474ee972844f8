/*
 * Shows a driver's profile and the driver's comments. The "id" extra is sent to the presenter's
 * getInfo when the view is set up and again on reLoading. The presenter's getInfo(data) callback
 * fills the header views, sets the call and photo click handlers and replaces the list contents.
 * The code relies on initData running before initView, because initView reads the lateinit adapter
 * and the id.
 */
package com.mideren.lahuom.client.ui.main.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.DriverInfoBean
import com.mideren.lahuom.client.presenter.OrderCollection
import com.mideren.lahuom.client.presenter.OrderCollection.DriverPresenter
import com.mideren.lahuom.client.presenter.OrderCollection.DriverView
import com.mideren.lahuom.client.ui.adapter.DriverCommentAdapter
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.PhotoBrowse
import com.loper7.base.widget.StarBar

import kotlinx.android.synthetic.main.activity_driver_info.*

class DriverInfoAty : CommonMvpActivity<DriverView, DriverPresenter>(), DriverView {


    // Created in initData and attached in initView. getInfo clears and refills it on each load, so
    // a reload replaces the comments instead of appending to them.
    lateinit var adapter: DriverCommentAdapter

    // Driver id from the launching intent; reLoading reuses it to repeat the same request.
    var id = ""

    override fun reLoading() {
        presenter.getInfo(id);
    }

    override fun initPresenter(): DriverPresenter {
        return OrderCollection.DriverPresenter();
    }

    override fun loadingTarget(): Any? {
        return this;
    }

    override fun initData() {
        id = intent.getStringExtra("id");
        adapter = DriverCommentAdapter(activity);
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(activity);
        // Divider between comments: 0.6dp high in colorBorder, inset 20dp on the left and right.
        recyclerView.addItemDecoration(DividerDecoration(context.resources.getColor(R.color.colorBorder), DisplayUtil.dip2px(context, 0.6f), DisplayUtil.dip2px(context, 20f), DisplayUtil.dip2px(context, 20f)));
        recyclerView.adapter = adapter;
        // The first request is sent only after the adapter is attached, so the callback can fill
        // the list.
        presenter.getInfo(id)
    }

    override fun initListener() {

    }

    override fun getInfo(data: DriverInfoBean?) {
        // A null result ends with an exception instead of leaving the fields blank.
        if (data == null) {
            throw NullPointerException();
        }
        ImageLoad.loadCircle(activity, img_head, data.portrait);
        tv_car_code.text = data.name;
        starBar.canChange = false;
        starBar.starMark = (data.score);
        // Appends the order-count suffix, e.g. volume "12" shows as "12单".
        tv_order_count.text = data.volume + "单";
        // Joins plate code and model with a spaced bar, e.g. "A123" and "X5" give "A123  |  X5".
        tv_car_desc.text = data.code + "  |  " + data.model;

        img_call.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so either case shows the message
            // instead of dialling.
            if (TextUtils.isEmpty(data.mobile)) {
                showMessage("司机电话为空");
            } else {
                HUtil.call(activity, data.mobile);

            }
        }
        ImageLoad.load(activity, img_car, data.image);
        img_car.setOnClickListener {
            PhotoBrowse.ShowSingle(activity, img_car, data.image)
                    .show();

        }
        // Clearing before addAll keeps repeated loads from duplicating comments.
        adapter.clear();
        adapter.addAll(data.comment.list)
        // The count is checked after the refill, so an empty comment list shows tv_empty and a
        // non-empty one hides it.
        if (adapter.count == 0) {
            tv_empty.visibility = View.VISIBLE;
        } else {
            tv_empty.visibility = View.GONE;
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_driver_info
    }

}
