/*
 * Shows the user's collected drivers for one vehicle type at a time, with paging, pull-to-refresh,
 * removal and adding a driver by phone number. `reLoading` is the single entry point: while
 * `types` is empty it fetches the vehicle types, otherwise it restarts the list at page 1 for the
 * selected type id. `getTypes` builds one tab per type and selects the first id, and tab changes
 * reload with the new id. `getList` appends pages and arms the load-more callback while pages keep
 * coming. Search results arrive in `searchDriver`, and add or remove results in `collect`, which
 * reloads the list.
 */
package com.mideren.lahuom.client.ui.mine

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.androidkun.xtablayout.XTabLayout
import com.mideren.lahuom.client.LocationInfoManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.CollectBean
import com.mideren.lahuom.client.bean.SearchDriverBean
import com.mideren.lahuom.client.bean.VehicleTypeBean
import com.mideren.lahuom.client.presenter.UserCollection
import com.mideren.lahuom.client.ui.adapter.CollectAdapter
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.main.view.DriverInfoAty
import com.mideren.lahuom.client.ui.dialog.InputMobileDialog
import com.mideren.lahuom.client.widget.EmptyView
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_collect_driver.*

class DriverCollectAty : CommonMvpActivity<UserCollection.CollectView, UserCollection.CollectPresenter>(), UserCollection.CollectView {
    // Tab positions index into this list; an empty list tells `reLoading` that types still need
    // fetching.
    var types = ArrayList<VehicleTypeBean>()
    // Vehicle type id sent with every list request; stays empty until `getTypes` runs.
    var id = ""
    lateinit var adapter: CollectAdapter
    var lat = ""
    var lng = ""

    override fun initData() {
        // Location is read once, and every page request reuses these strings.
        lat = LocationInfoManager.getInstance().latLng.latitude.toString()
        lng = LocationInfoManager.getInstance().latLng.longitude.toString()

        adapter = CollectAdapter(activity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        easyRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Transparent divider with zero-size dimensions.
        easyRecyclerView.addItemDecoration(
                DividerDecoration(
                        context.resources.getColor(R.color.colorTransparent),
                        DisplayUtil.dip2px(context, 0f),
                        DisplayUtil.dip2px(context, 0f),
                        DisplayUtil.dip2px(context, 0f)
                )
        )
        easyRecyclerView.adapter = adapter
        // Empty view shown when the recycler has no rows.
        easyRecyclerView.setEmptyView(EmptyView(context, R.mipmap.img_no_driver, "暂无收藏司机"))
        reLoading()
    }

    override fun initListener() {
        adapter.setClick(object : CollectAdapter.MyClick {
            override fun onDetail(data: CollectBean.ListBean?) {
                backHelper.builder()
                        .setCls(DriverInfoAty::class.java)
                        .addParams("id", data!!.vehicle_owner_id)
                        .build()
                        .forward()
            }

            override fun onDelete(data: CollectBean.ListBean?) {
                // Asks for confirmation first; the removal result returns through
                // `collect(false)`.
                HAlertDialog.Builder(activity)
                        .setMessage("是否取消收藏该司机?")
                        .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog?) {
                                presenter.collect(data!!.vehicle_owner_id, false)
                            }

                        }).build().show()
            }
        })

        tv_commit.setOnClickListener {
            // The entered number goes to `getDriver`, whose result arrives in `searchDriver`.
            XPopup.Builder(activity).asCustom(InputMobileDialog(activity, object : InputMobileDialog.MyClick {
                override fun onSure(s: String) {
                    presenter.getDriver(s)
                }
            })).show()

        }

        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {

                // Reads the tab layout's selected position, not the `tab` argument, and maps it to
                // the matching entry in `types`.
                id = types[tabLayout.selectedTabPosition].id.toString()
                reLoading()
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {


            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

        })
        easyRecyclerView.setRefreshListener {
            reLoading()
        }
    }

    override fun getTypes(data: List<VehicleTypeBean?>?) {
        // With no types the screen shows a message and closes, since no list can be requested.
        if (data != null && !data.isEmpty()) {
            types.clear()
            types.addAll(data as Collection<VehicleTypeBean>)
            for (i in 0 until data.size) {
                tabLayout.addTab(tabLayout.newTab().setText(data[i]!!.name))
            }
            // The first tab's type becomes the default filter.
            id = data[0]!!.id.toString()

        } else {
            showMessage("此城市暂未开通")
            backHelper.backward()
        }
    }

    override fun getList(data: MutableList<CollectBean.ListBean>?) {
        // After the first result `showLoading` stops showing the full loading view, so paging and
        // refreshes load without it.
        isFirst = false
        // Page 1 replaces old rows. Example: page 1 returns 10 rows, so `page` becomes 2 and
        // scrolling requests page 2; if page 2 is empty, the adapter shows its no-more footer.
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data.size > 0) {
            page++
            adapter.setOnMoreShowListener {
                presenter.getList(page, id, lat, lng)
            }
        } else {
            adapter.canShowNomore(true)
        }
        adapter.addAll(data)
        // Checks the accumulated rows, not just this page, before showing the empty layout.
        if (adapter.allData.isEmpty())
            showEmptyLayout(R.mipmap.img_no_driver, "暂无收藏司机")
    }

    override fun showLoading() {
        if (isFirst) {
            super.showLoading()
        }
    }

    override fun searchDriver(data: SearchDriverBean) {
        // A driver already collected is not sent again; otherwise collecting is requested by the
        // driver's id.
        if (data.isIs_collect) {
            showMessage("已经收藏该司机")
        } else {
            presenter.collect(data.id.toString(), true)
        }
    }

    override fun collect(collect: Boolean) {
        if (collect) {
            showMessage("添加成功")
        } else {
            showMessage("取消成功")
        }
        // Both adding and removing reload from page 1 so the list matches the server.
        reLoading()
    }

    override fun reLoading() {
        if (types.isEmpty()) {
            presenter.getTypes()
        } else {
            // Resetting `page` makes `getList` clear the adapter when the response arrives.
            page = 1
            presenter.getList(page, id, lat, lng)
        }
    }

    override fun initPresenter(): UserCollection.CollectPresenter = UserCollection.CollectPresenter()
    override fun getContentViewId() = R.layout.activity_collect_driver
    override fun loadingTarget(): Any? = null
}
