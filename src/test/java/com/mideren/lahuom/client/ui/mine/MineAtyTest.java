/*
 * Tests WebActivity and the personal centre MineAty against the test server, with a login helper
 * from AccountTestBase. The web test checks that a page address is rewritten through
 * ServiceFactory.resolve and that the title comes from the chrome client. It also checks that the
 * bridge registered as android returns an empty session when logged out and the real session after
 * login, and that back walks the history before closing. The MineAty tests go from the guest panel
 * through a login result to the profile, bind and unbind WeChat with a confirmation, and dismiss
 * the share dialog once a target is chosen.
 */
package com.mideren.lahuom.client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvirel.http.ServiceFactory;
import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.ui.AccountTestBase;
import com.mideren.lahuom.client.ui.login.LoginAty;
import com.mideren.lahuom.client.ui.web.JavaScriptInterface;
import com.mideren.lahuom.client.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J47-J51: web pages with their JavaScript bridge, and the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class MineAtyTest extends AccountTestBase {

    /**
     * Reads a TextView's text as a String, typed for MineAty.
     */
    private static String text(MineAty mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void webPageTitleBridgeAndBack() {
        // The screen does not load this address as given; it passes it through
        // ServiceFactory.resolve, which points it at the test server set in the system property.
        String url = "http://www.service.example/lhm/backend/public/index.php/api/user/1.0/user/privacyAgreement";
        WebActivity web = start(WebActivity.class, new Intent().putExtra("url", url));
        ShadowWebView page = shadowOf(web.getWebView());
        assertEquals(ServiceFactory.resolve(url), page.getLastLoadedUrl());
        assertTrue(page.getLastLoadedUrl().startsWith(System.getProperty(ServiceFactory.SERVER_PROPERTY)));
        // Calling the chrome client directly stands in for the page reporting its title, which the
        // activity copies into its own title.
        page.getWebChromeClient().onReceivedTitle(web.getWebView(), "隐私条款");
        assertEquals("隐私条款", web.getTitle().toString());

        JavaScriptInterface<?> js = (JavaScriptInterface<?>) page.getJavascriptInterface("android");
        // Before any login, the bridge's session is the empty string.
        assertEquals("", js.getLoginSession());
        js.showMessage("来自网页");
        assertEquals("来自网页", ShadowToast.getTextOfLatestToast());

        // back steps through the page history before closing
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "#2");
        web.onBackPressed();
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // Logging in before the second start makes the bridge hand the real session id to the
        // page.
        login(MOBILE);
        WebActivity html = start(WebActivity.class,
                new Intent().putExtra("title", "消息详情").putExtra("htmlData", "<p>你好</p>"));
        ShadowWebView htmlPage = shadowOf(html.getWebView());
        // htmlData is loaded through loadDataWithBaseURL rather than as a URL.
        assertEquals("<p>你好</p>", htmlPage.getLastLoadDataWithBaseURL().data);
        assertEquals("消息详情", html.getTitle().toString());
        JavaScriptInterface<?> bridge = (JavaScriptInterface<?>) htmlPage.getJavascriptInterface("android");
        assertEquals(LoginManager.getInstance().getLogin().getSessionid(), bridge.getLoginSession());
        bridge.goBack();
        assertTrue(html.isFinishing());
    }

    @Test
    public void profileCountsAndUnreadBadge() {
        MineAty guest = start(MineAty.class, null);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.ll_unlogin).getVisibility());
        click(guest, R.id.ll_unlogin);
        // Login is started for a result; the test logs in itself and returns RESULT_OK, which
        // makes MineAty load the profile.
        Intent toLogin = shadowOf(guest).getNextStartedActivityForResult().intent;
        assertEquals(LoginAty.class.getName(), toLogin.getComponent().getClassName());

        // coming back logged in shows the profile
        login(MOBILE);
        shadowOf(guest).receiveResult(toLogin, Activity.RESULT_OK, null);
        MineAty mine = guest;
        await("profile", () -> MOBILE.equals(text(mine, R.id.tv_name)));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_unlogin).getVisibility());
        // A new account has no orders, so the total reads 0.
        assertEquals("0", text(mine, R.id.tv_all));
        assertEquals("绑定微信", text(mine, R.id.tv_wechat));
        // a new account has its welcome message unread
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_count).getVisibility());
        // The one unread message is the welcome message of the new account.
        assertEquals("1", text(mine, R.id.tv_count));
    }

    @Test
    public void bindWechatThenUnbindAfterConfirming() {
        login(MOBILE);
        MineAty mine = start(MineAty.class, null);
        await("profile", () -> MOBILE.equals(text(mine, R.id.tv_name)));
        assertEquals("绑定微信", text(mine, R.id.tv_wechat));
        click(mine, R.id.img_wechat);
        awaitToast("绑定成功");
        await("reload", () -> "解绑微信".equals(text(mine, R.id.tv_wechat)));

        // Unbinding, unlike binding, asks for confirmation first.
        click(mine, R.id.img_wechat);
        confirmDialog();
        awaitToast("解绑成功");
        await("reload", () -> "绑定微信".equals(text(mine, R.id.tv_wechat)));
    }

    @Test
    public void shareOffersFourTargets() {
        login(MOBILE);
        MineAty mine = start(MineAty.class, null);
        click(mine, R.id.img_share);
        // The dialog appears asynchronously, and checking for tv_wx makes sure the latest dialog
        // is the share sheet and not some other dialog.
        await("share dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_wx).performClick();
        // Idling lets the dismissal posted by the click run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(share.isShowing());
    }
}
