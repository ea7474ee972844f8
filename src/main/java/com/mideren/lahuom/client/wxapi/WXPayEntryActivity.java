/*
 * Receives the WeChat SDK's payment callback. A successful payment sets the we_pay_result flag in
 * SharedPreferences, and the activity finishes after any response. The flag is meant to be read by
 * another screen.
 */
package com.mideren.lahuom.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.loper7.base.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：支付成功时记下 we_pay_result，由打开的页面在 onResume 中提示并清除。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // When the SDK does not accept the intent, no callback will follow, so the activity closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent current when an existing instance receives a new
        // result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a payment response with ERR_OK sets the flag; cancels, errors and other response
        // types leave it untouched.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SharedPreferencesUtils.setParam("we_pay_result", true);
        }
        finish();
    }
}
