// Stand-in for Alipay's pay SDK (a billing service, not rebuilt; its pay call needs the Alipay app
// or Alipay's web checkout, neither of which can be had here): every payment answers unpaid, as
// when the user cancels, with the result string "resultStatus={6001};memo={用户取消};result={}".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
