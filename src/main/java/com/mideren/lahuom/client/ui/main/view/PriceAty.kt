/*
 * Shows an estimated price breakdown received as a serialized EstimatedPriceBean in the "data"
 * extra, copying its fields into text views. Tapping tv_watch opens AmountRuleAty for the bean's
 * model. initData must set data before initView reads it.
 */
package com.mideren.lahuom.client.ui.main.view

import android.os.Bundle

import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.EstimatedPriceBean
import com.mideren.lahuom.client.ui.base.CommonActivity
import com.mideren.lahuom.client.ui.mine.AmountRuleAty

import kotlinx.android.synthetic.main.activity_price.*

class PriceAty : CommonActivity() {
    lateinit var data : EstimatedPriceBean

    override fun initData() {
        // If the extra is missing, the null result fails this non-null cast and throws.
        data = intent.getSerializableExtra("data") as EstimatedPriceBean
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_distance.text = data.distance
        tv_start_distance.text = data.start_kilometre_number;
        tv_start_amount.text = data.start_price;
        tv_over_distance.text = data.go_beyond_kilometre_number;
        tv_over_amount.text = data.go_beyond_price;
        tv_amount.text = data.amount;

    }

    override fun initListener() {
        tv_watch.setOnClickListener {
            // Sends the bean's modleId to the rules screen under the key "modelId".
            backHelper.builder().setCls(AmountRuleAty::class.java)
                    .addParams("modelId",data.modleId).build().forward();
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_price
    }

}
