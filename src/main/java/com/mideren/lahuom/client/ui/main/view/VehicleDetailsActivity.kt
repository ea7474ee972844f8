/*
 * Shows one vehicle model's details. The "id" extra goes to the presenter's getDetails on setup
 * and on reLoading. The setDetails callback sets the title, passes image URLs to the banner and
 * fills the capacity, load and consult texts. The banner adapter is installed before the first
 * request, so the images given to setData are drawn through fillBannerItem.
 */
package com.mideren.lahuom.client.ui.main.view

import android.os.Bundle
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.VehicleModelDetailBean
import com.mideren.lahuom.client.presenter.VehicleDetailCollection.Presneter
import com.mideren.lahuom.client.presenter.VehicleDetailCollection.View
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.loper7.base.utils.img.ImageLoad

import kotlinx.android.synthetic.main.activity_vehicle_details.*

/**
 * 车型详情
 */
class VehicleDetailsActivity : CommonMvpActivity<View, Presneter>(), View {

    /**车型ID*/
    private var id: String? = ""
    override fun initData() {
        id = intent.getStringExtra("id")

    }

    // Uses the scrolling content, not the whole activity, as the loading target.
    override fun loadingTarget(): Any? {
        return nestedScrollView

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Binds each banner slot by loading its URL string into the ImageView; a null itemView
        // throws.
        banner.setAdapter(object : BGABanner.Adapter<ImageView, String> {
            override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: String?, position: Int) {
                if (itemView == null) {
                    throw NullPointerException()
                }
                itemView.setOnClickListener {

                }
                ImageLoad.load(activity, itemView, model);
            }

        })
        // The first load goes through reLoading, so the initial request and a retry send the same
        // request.
        reLoading()
    }

    override fun initListener() {
    }

    override fun reLoading() {
        presenter.getDetails(id)
    }


    override fun initPresenter(): Presneter {
        return Presneter();
    }

    override fun setDetails(data: VehicleModelDetailBean) {
        titleBar.setTitleText(data.name + "详情")
        val imgList = ArrayList<String>()
        // Keeps only each details_image entry's url, matching the banner's String model type.
        for (i in data.details_image.indices) {
            imgList.add(data.details_image[i].url)
        }
        // No tip texts are passed with the images.
        banner.setData(imgList, null)
        // Auto-play is on only for more than one image: a single image stays still, while three
        // images rotate.
        if (imgList.size > 1) {
            banner.setAutoPlayAble(true);
        } else {
            banner.setAutoPlayAble(false);
        }
        // Example: capacity "5" displays as "载货空间最大5方".
        tv_zhkj.text = "载货空间最大${data.capacity}方"
        tv_zdzzl.text = "最大载重量${data.bearing}吨"
        tv_ycck.text = data.consult


    }

    override fun getContentViewId(): Int {
        return R.layout.activity_vehicle_details
    }

}
