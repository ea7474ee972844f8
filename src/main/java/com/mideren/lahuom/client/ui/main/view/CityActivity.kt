/*
 * A city picker screen that loads the city tree through its presenter and shows it as a lettered
 * list, with a header of hot cities and a side letter bar. bindData receives the loaded CityBean,
 * keeps it for searching and flattens its groups into the main adapter. Focusing the search box
 * swaps the main list for a separate search adapter, which is refilled on each keystroke. Tapping
 * a city in either list saves it to history through CityManager, returns it as the "city" extra
 * with RESULT_OK and goes back.
 */
package com.mideren.lahuom.client.ui.main.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.lahuom.client.CityManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.CityBean
import com.mideren.lahuom.client.presenter.CityCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.main.adapter.CityListAdapter
import com.mideren.lahuom.client.widget.WaveSideBar
import com.loper7.base.utils.KeyboardUtil

import kotlinx.android.synthetic.main.activity_choose_city.*

class CityActivity : CommonMvpActivity<CityCollection.View, CityCollection.Presneter>(),
    CityCollection.View {

    override fun initPresenter(): CityCollection.Presneter {
        return CityCollection.Presneter()
    }

    // The header row showing hot cities is the first adapter item, so list positions are shifted
    // by adapter.headerCount.
    private lateinit var header: CityHeader
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: CityListAdapter
    private lateinit var searchAdapter: CityListAdapter
    // Holds the last loaded tree; it is null until bindData runs, and search does nothing while it
    // is null.
    private var data: CityBean? = null
    override fun getContentViewId(): Int {
        return R.layout.activity_choose_city
    }

    // initView uses the adapters created here, so this must run before initView.
    override fun initData() {
        layoutManager = LinearLayoutManager(context)
        adapter = CityListAdapter(this)
        searchAdapter = CityListAdapter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        header = CityHeader(activity, backHelper)
        recycler_search.layoutManager = LinearLayoutManager(context)
        recycler_search.adapter = searchAdapter
        easyRecyclerView.layoutManager = layoutManager
        easyRecyclerView.adapter = adapter
        adapter.addHeader(header)
        // Starts the first load through the presenter's areaTreeList request.
        reLoading()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initListener() {
        sideBar.setOnTouchLetterChangeListener(object : WaveSideBar.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) {
                // getSectionForPosition gives the list index of the letter's section, or -1 when
                // no group has that letter. Adding headerCount turns it into an adapter position;
                // for example, a section at 5 with one header scrolls to 6.
                val position = adapter.getSectionForPosition(letter)
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position + adapter.headerCount, 0)
                } else if ("历史" == letter || "热门" == letter) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
        })
        edit_search.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    relative_city.visibility = View.GONE
                    recycler_search.visibility = View.VISIBLE
                    btn_cancel.visibility = View.VISIBLE
                } else {
                    relative_city.visibility = View.VISIBLE
                    recycler_search.visibility = View.GONE
                    searchAdapter.clear()
                }
            }
        }
        // 列表搜索功能
        edit_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (data == null) {
                    return
                }
                if (TextUtils.isEmpty(s)) {
                    searchAdapter.clear()
                    return
                }
                // Each keystroke rebuilds the results from scratch: every member of every group
                // whose name contains the typed text at any position is listed. The match compares
                // characters exactly.
                searchAdapter.clear()
                for (all in data!!.city) {
                    for (city in all.members) {
                        val name = city.name
                        // 包含字符才搜索
                        if (name.indexOf(s.toString()) != -1) {
                            // Each query lists only its own matches; has() stops a city from
                            // being listed twice.
                            if (!searchAdapter.has(city)) {
                                searchAdapter.add(city)
                            }
                        }
                    }
                }
                // The list is refreshed once, after the whole scan, not once per added city.
                searchAdapter.notifyDataSetChanged()
            }
        })

        btn_cancel.setOnClickListener {
            // Clearing focus runs the focus listener's else branch, and clearing the text then
            // empties the search adapter through onTextChanged.
            edit_search.clearFocus()
            edit_search.setText("")
            relative_city.visibility = View.VISIBLE
            recycler_search.visibility = View.GONE
            KeyboardUtil.closeKeyboard(activity)
        }
        adapter.setOnContactClickListener(object : CityListAdapter.OnContactClickListener {
            override fun onClick(city: CityBean.All.City) {
                // 缓存城市
                CityManager.getInstance().saveHistoryCity(context, city)
                // 返回数据
                val intent = Intent()
                // The chosen city goes back to the calling screen as an Intent extra under the key
                // "city".
                intent.putExtra("city", city)
                activity.setResult(Activity.RESULT_OK, intent)
                backHelper.backward()
            }
        })
        searchAdapter.setOnContactClickListener(object : CityListAdapter.OnContactClickListener {
            // Search results return a city exactly the way the main list does.
            override fun onClick(city: CityBean.All.City) {
                // 缓存城市
                CityManager.getInstance().saveHistoryCity(context, city)
                // 返回数据
                val intent = Intent()
                intent.putExtra("city", city)
                activity.setResult(Activity.RESULT_OK, intent)
                backHelper.backward()
            }
        })
    }

    override fun loadingTarget(): Any? {
        return easyRecyclerView
    }

    override fun reLoading() {
        presenter.areaTreeList()
    }

    override fun bindData(data: CityBean?) {
        this.data = data
        header.bindData(data?.hot)
        // 组成新的集合
        adapter.clear()
        val list = ArrayList<Any>()
        // Each group adds its firstChar as a section item, followed by its members, giving for
        // example ["A", city, city, "B", city]. A null data or city list leaves the main list
        // empty.
        data?.city?.forEach {
            list.add(it.firstChar)
            list.addAll(it.members)
        }
        adapter.addAll(list)
    }
}
