/*
 * Share listener for the Umeng social SDK whose start, result, cancel and error events all do
 * nothing.
 */
package com.mideren.lahuom.client.ui.mine

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareListener:UMShareListener{
    override fun onResult(p0: SHARE_MEDIA?) {
    }

    override fun onCancel(p0: SHARE_MEDIA?) {
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
    }

    override fun onStart(p0: SHARE_MEDIA?) {
    }
}
