/*
 * Shows the fare rules of each vehicle type for one city, one vehicle at a time. `initData` takes
 * the city code from the current location and an optional modelId from the intent. `initView` then
 * calls `reLoading`, which asks the presenter for the list by city code. The presenter answers
 * through `getList`, which refills `list`, picks `position` and renders it with `setInfo`. The
 * arrows step `position` through the list. The title menu opens the city picker with request 5002,
 * and its result replaces `code` and reloads.
 */
package com.mideren.lahuom.client.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mideren.lahuom.client.LocationInfoManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.AmounRuleBean
import com.mideren.lahuom.client.bean.CityBean
import com.mideren.lahuom.client.presenter.UserCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.main.view.CityActivity
import com.loper7.base.utils.img.ImageLoad
import com.loper7.layout.TitleBar

/**
 * 金额规则
 */
class AmountRuleAty : CommonMvpActivity<UserCollection.AmountRuleView, UserCollection.AmountRulePresenter>(),
    UserCollection.AmountRuleView {
    override fun getContentViewId(): Int = R.layout.activty_amount_rule
    var code: String = ""//城市code
    /**
     * Vehicle entries for the current city. They are replaced on each `getList` callback, and
     * `position` must stay a valid index into them.
     */
    var list: ArrayList<AmounRuleBean> = arrayListOf()
    var position: Int = 0//当前车型
    var modelId:String = ""
    override fun initData() {
        code = LocationInfoManager.getInstance().adcode
        // Used only in `getList` to preselect a vehicle. It stays the same after a city change, so
        // the same model is looked for in the new city's list.
        modelId = intent.getStringExtra("modelId")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TitleBar>(R.id.titleBar).setMenuText(LocationInfoManager.getInstance().city)//当前城市
        reLoading()
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.titleBar).setOnMenuListener {
            backHelper.forward(CityActivity::class.java, 5002)
        }
        findViewById<ImageView>(R.id.img_left).setOnClickListener {
            // The arrows move one step, only within 0..size-1. At an end a message is shown
            // instead: with 3 entries at position 2, the right arrow only shows "already the last
            // one".
            if (position>0){
                position--
                setInfo()
            }else{
                showMessage("已经是第一张了")
            }
        }
        findViewById<ImageView>(R.id.img_right).setOnClickListener {
            if (position<list.size-1){
                position++
                setInfo()
            }else{
                showMessage("已经是最后一张了")
            }
        }
    }

    override fun initPresenter(): UserCollection.AmountRulePresenter = UserCollection.AmountRulePresenter()


    override fun getList(data: MutableList<AmounRuleBean>?) {
        // Clearing first makes a city change replace the entries rather than append to them. A
        // null `data` is treated as empty and ends in the empty layout.
        list.clear()
        data?.let { list.addAll(it) }
        if (list.isNotEmpty()){

            // Without a modelId the first vehicle is shown. Otherwise the entry whose
            // vehicle_model_id matches is selected, and if several match, the last one wins. A list
            // without that model (another city's) starts at the first vehicle.
            if (TextUtils.isEmpty(modelId)){
                position = 0
            }else{
                position = 0
                for (i in list.indices){
                    // The id is compared as text because modelId is a String, so a
                    // vehicle_model_id of 3 matches "3".
                    if (list[i].vehicle_model_id.toString()==modelId){
                        position = i
                    }
                }
            }
            setInfo()
        }else{
            showEmptyLayout("暂无信息")
        }
    }

    /**
     * Expects a non-empty `list` and a valid `position`. It fills every field from
     * `list[position]` and greys an arrow when there is nothing further in that direction.
     */
    fun setInfo(){
        val bean = list[position]
        ImageLoad.load(activity, findViewById(R.id.img_face), bean.icon)
        findViewById<TextView>(R.id.tv_car_type).text = bean.name
        findViewById<TextView>(R.id.tv_base_amount).text = bean.start_price
        // The distance covered by the start price, so 5 renders as "元/5公里" after the price.
        findViewById<TextView>(R.id.tv_base_rule).text = "元/${bean.start_kilometre_number}公里"
        findViewById<TextView>(R.id.tv_max_weight).text = bean.bearing.toString()
        // Shown as length*width*height, e.g. "4.2*1.8*1.8".
        findViewById<TextView>(R.id.tv_length).text = "${bean.length}*${bean.width}*${bean.height}"
        findViewById<TextView>(R.id.tv_start_hint).text = "起步价（${bean.fee_standard.start_kilometre_number}公里内）"
        findViewById<TextView>(R.id.tv_start_amount).text = "${bean.fee_standard.start_price}元"
        findViewById<TextView>(R.id.tv_amount_meter).text = "${bean.fee_standard.go_beyond_kilometre_price}元/公里"
        findViewById<TextView>(R.id.tv_free_time).text = "${bean.fee_standard.free_wait_time}分钟"
        findViewById<TextView>(R.id.tv_amount_wait).text = "${bean.fee_standard.go_beyond_free_wait_time_price}元/${bean.fee_standard.go_beyond_free_wait_time}分钟"

        // With a single entry, position 0 is also the last index, so both arrows turn grey.
        if (position==0){
            findViewById<ImageView>(R.id.img_left).setColorFilter(ContextCompat.getColor(activity,R.color.colorTextGray))
        }else{
            findViewById<ImageView>(R.id.img_left).setColorFilter(ContextCompat.getColor(activity,R.color.colorTextBlack))
        }
        if (position==list.size-1){
            findViewById<ImageView>(R.id.img_right).setColorFilter(ContextCompat.getColor(activity,R.color.colorTextGray))
        }else{
            findViewById<ImageView>(R.id.img_right).setColorFilter(ContextCompat.getColor(activity,R.color.colorTextBlack))

        }

    }

    /**
     * The loading and empty states are drawn over the content container.
     */
    override fun loadingTarget(): Any? = findViewById<LinearLayout>(R.id.ll_content)

    /**
     * Always fetches with the current `code`. It is called when the view is built and again after
     * a city is picked.
     */
    override fun reLoading() = presenter.getList(code)


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the city picker (request 5002) is handled. The picked
        // city, passed under "city", renames the title menu and supplies the new code before
        // reloading.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5002) {
                val city = data!!.getSerializableExtra("city") as CityBean.All.City
                findViewById<TitleBar>(R.id.titleBar).setMenuText(city.name)
                code = city.code.toString()
                reLoading();

            }
        }

    }

}
