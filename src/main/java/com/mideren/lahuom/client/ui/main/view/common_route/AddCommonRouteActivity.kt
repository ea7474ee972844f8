/*
 * Lets the user create a saved route or edit an existing one, held as an ordered list of RoutePath
 * entries in CommonRoutePathAdapter. With no "id" extra the list starts with two blank entries;
 * otherwise the presenter loads the route and bindDetailData fills the list with the start, each
 * intermediate point and the end. Tapping an entry opens a ContactInfoDialog. Its listener starts
 * a POI search or a contact pick, and onActivityResult writes the result back into that dialog's
 * route. Confirming the dialog copies the route into the adapter, and save hands the id, name and
 * adapter to the presenter.
 */
package com.mideren.lahuom.client.ui.main.view.common_route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.lahuom.client.LocationInfoManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.CommonRouteDetailBean
import com.mideren.lahuom.client.bean.CommonRouteListBean
import com.mideren.lahuom.client.bean.RoutePath
import com.mideren.lahuom.client.bean.SearchPoiBean
import com.mideren.lahuom.client.presenter.CommonRouteCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.main.adapter.CommonRoutePathAdapter
import com.mideren.lahuom.client.ui.main.dialog.ContactInfoDialog
import com.mideren.lahuom.client.ui.main.view.poi.PoiSearchActivity
import com.mideren.lahuom.client.utils.ContactsNotesHelper
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.KeyboardUtil
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_add_common_route.*

class AddCommonRouteActivity : CommonMvpActivity<CommonRouteCollection.View, CommonRouteCollection.Presneter>(), CommonRouteCollection.View {

    // Empty means a new route, and a non-empty value is the id of the route being edited. It is
    // passed to presenter.save in both cases.
    private var id = ""
    // Position of the entry whose dialog was opened last. The dialog receives it and hands it back
    // through onClickAddress and onClickSure.
    private var nowIndex = 0
    private lateinit var adapter: CommonRoutePathAdapter
    // Only the most recently opened dialog is kept. POI and contact results are written into its
    // route, so onClickAddress must have created it before those results arrive, or the !!
    // accesses throw.
    private var consignerDialog: ContactInfoDialog? = null

    override fun getContentViewId(): Int {
       return R.layout.activity_add_common_route
    }

    override fun reLoading() {

    }

    override fun initData() {
        // A missing extra falls back to empty, which selects add mode in initView.
        id = intent.getStringExtra("id") ?: ""
        adapter = CommonRoutePathAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        if (TextUtils.isEmpty(id)) {
            titleBar.setTitleText("添加路线")
            // Add mode starts with two blank entries and no request pending, so loading is hidden
            // right away.
            adapter.add(RoutePath())
            adapter.add(RoutePath())
            hideLoading()
            isFirst = false
        } else {
            titleBar.setTitleText("编辑路线")
            // Edit mode fills the list later, when the presenter calls bindDetailData.
            presenter.routsInfo(id)
        }
    }

    override fun initListener() {
        adapter.setOnHandleListener(object : CommonRoutePathAdapter.OnHandleListener {
            override fun onClickAddress(position: Int) {
                nowIndex = position
                // A new dialog is built for every tap around the tapped item, replacing the
                // previous reference.
                consignerDialog = ContactInfoDialog(context, adapter.getItem(position), nowIndex)
                XPopup.Builder(context).asCustom(consignerDialog!!.setOnClickListener(
                        contactInfoDialogListener
                )).show()
            }
        })

        btn_save.setOnClickListener {
            // The adapter itself is passed, so the presenter reads the entries as they are at the
            // moment of saving.
            presenter.save(id, HUtil.ValueOf(edit_name), adapter)
        }
    }

    internal var contactInfoDialogListener: ContactInfoDialog.OnClickListener = object : ContactInfoDialog.OnClickListener {
        override fun onClickAddress(position: Int, route: RoutePath) {
            // request code 1 picks the start address, 2 any other address
            if (route.type == 1) {
                // A start entry searches in the current city from LocationInfoManager with
                // chooseType "fa". Any other type searches with an empty city and "shou".
                backHelper.builder().setCls(PoiSearchActivity::class.java).addParams("city", LocationInfoManager.getInstance().city)
                        .addParams("chooseType", "fa").build().forward(1)
            } else {
                backHelper.builder().setCls(PoiSearchActivity::class.java).addParams("city", "")
                        .addParams("chooseType", "shou").build().forward(2)
            }
        }

        override fun onClickConstactsNotes() {
            // The picked contact arrives through onActivityResult, which forwards to this helper.
            // It is written into the current dialog's route, and the dialog is then redrawn.
            ContactsNotesHelper.getInstance().toContactsNotes(activity).setListener(object : ContactsNotesHelper.OnActivityResultListener {
                override fun onResult(contacter: String?, tel: String?) {
                    consignerDialog!!.route.contacter = contacter
                    consignerDialog!!.route.tel = tel
                    consignerDialog!!.refreshData()
                }
            })
        }

        override fun onClickSure(position: Int, route: RoutePath) {
            // Replaces the entry at the position the dialog reports, so edits stay in the dialog
            // until it is confirmed.
            adapter.update(route, position)
            KeyboardUtil.closeKeyboard(activity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded before the resultCode check, so the contacts helper sees every
        // result, including cancelled ones.
        ContactsNotesHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1, 2 -> {
                    // Both request codes are handled alike. Numeric fields become strings by
                    // concatenation, so a latitude of 31.2 is stored as "31.2".
                    val poi = data!!.getSerializableExtra("address") as SearchPoiBean
                    consignerDialog!!.route.address = poi.name
                    consignerDialog!!.route.latitude = "" + poi.latitude
                    consignerDialog!!.route.longitude = "" + poi.longitude
                    consignerDialog!!.route.navigation_address = "" + poi.address
                    consignerDialog!!.route.adcode = "" + poi.adcode
                    consignerDialog!!.route.county_id = "" + poi.countyAdcode
                    consignerDialog!!.refreshData()
                }
            }
        }
    }

    override fun bindData(data: MutableList<CommonRouteListBean>?) {

    }

    override fun loadingTarget(): Any? {
        return linear_parent
    }

    override fun initPresenter(): CommonRouteCollection.Presneter {
        return CommonRouteCollection.Presneter()
    }

    // Rebuilds the list in a fixed order: the start (type 1), each point (type 0), then the end
    // (type 2). A route with two points therefore yields four entries. The detail data carries no
    // adcode or county_id, so each entry gets the same fixed placeholder for both.
    override fun bindDetailData(data: CommonRouteDetailBean) {
        edit_name.setText(data.name)
        adapter.clear()
        val list: MutableList<RoutePath> = ArrayList()
        val start = RoutePath()
        start.adcode = "未返回"
        start.county_id = "未返回"
        start.address = data.start_address
        start.navigation_address = data.start_navigation_address
        start.contacter = data.start_contacter
        start.tel = data.start_tel
        start.latitude = data.start_latitude
        start.longitude = data.start_longitude
        start.type = 1
        list.add(start)
        // A null or empty points list leaves only the start and the end.
        if (data.points != null && data.points.size > 0) {
            for (bean in data.points) {
                val point = RoutePath()
                point.adcode = "未返回"
                point.county_id = "未返回"
                point.address = bean.address
                point.navigation_address = bean.navigation_address
                point.contacter = bean.contacter
                point.tel = bean.tel
                point.latitude = bean.latitude
                point.longitude = bean.longitude
                point.type = 0
                list.add(point)
            }
        }

        val end = RoutePath()
        end.adcode = "未返回"
        end.county_id = "未返回"
        end.address = data.end_address
        end.navigation_address = data.end_navigation_address
        end.contacter = data.end_contacter
        end.tel = data.end_tel
        end.latitude = data.end_latitude
        end.longitude = data.end_longitude
        end.type = 2
        list.add(end)

        // The entries are added in one call, only after the whole list is built.
        adapter.addAll(list)
    }

    override fun operationSuccess() {
        showMessage("保存成功")
        // RESULT_OK is reported to the calling screen before this one is closed.
        setResult(Activity.RESULT_OK)
        backHelper.backward()
    }
}
