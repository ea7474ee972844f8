/*
 * Shows the electronic receipt image for one order and saves it to the gallery on request. The
 * image view loads it by a URL built from id. The commit button fetches the same URL again as a
 * bitmap with Glide and saves it under a time-stamped name. It then reports success or failure,
 * hiding the loading indicator in both paths.
 */
package com.mideren.lahuom.client.ui.mine

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixvirel.http.ServiceFactory
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.presenter.OrderCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.loper7.base.utils.img.ImageLoad
import kotlinx.android.synthetic.main.activity_receipt.*

class OrderReceiptAty : CommonMvpActivity<OrderCollection.ReceiptView, OrderCollection.ReceiptPresenter>(),
    OrderCollection.ReceiptView {

    var id = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_receipt
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun initPresenter(): OrderCollection.ReceiptPresenter {
        return OrderCollection.ReceiptPresenter()
    }

    override fun initData() {
        // Throws if the intent has no "id" extra. The image URLs below embed this value, so it
        // must be set before initListener runs.
        id = intent.getStringExtra("id")!!
    }

    // Nothing to reload, because the image is loaded once in initListener.
    override fun reLoading() {
    }

    override fun getReceipt() {
    }

    override fun initListener() {
        ImageLoad.load(activity, img, "http://www.freight-service.example/lhm/backend/public/index.php/api/user/1.0/order/getElectronicImage?id=$id")

        tv_commit.setOnClickListener {
            showLoading()
            Glide.with(context).asBitmap().load(ServiceFactory.resolve("http://www.freight-service.example/lhm/backend/public/index.php/api/user/1.0/order/getElectronicImage?id=$id")).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The current time in milliseconds prefixes the file name, so repeated saves
                    // don't overwrite each other.
                    ImageLoad.saveImageToGallery(context, System.currentTimeMillis().toString() + "lhmrecript.jpg", resource)
                    hideLoading()
                    showMessage("电子回单已保存至相册")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    hideLoading()
                    showMessage("电子回单保存失败")
                }
            })

        }
    }
}
