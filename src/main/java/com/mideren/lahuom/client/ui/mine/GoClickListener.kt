/*
 * A tap on the popup's info view opens OrderInfoAty through the activity's backHelper, passing the
 * order id under "id".
 */
package com.mideren.lahuom.client.ui.mine

import android.view.View

class GoClickListener(private val adapter: InfoWindowAdapterImpl) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callback.pop.aty.backHelper.builder()
            .setCls(OrderInfoAty::class.java)
            .addParams("id",adapter.callback.pop.aty.id)
            .build()
            .forward()
    }
}
