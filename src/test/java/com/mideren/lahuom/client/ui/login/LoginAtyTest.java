/*
 * Drives LoginAty and BindMobileAty against the FreightServer that AccountTestBase starts, reading
 * each SMS code from the captured server output. The tests cover enabling the code button and its
 * countdown, a wrong code followed by the right one, the reLogin extra that leads to the main
 * screen, and the agreement links on both screens. They also follow the WeChat path from the bind
 * screen back to a direct login. Order matters inside each test: a code must be requested and its
 * toast awaited before issuedCode() reads the log.
 */
package com.mideren.lahuom.client.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.ui.AccountTestBase;
import com.mideren.lahuom.client.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** J41-J46: SMS and WeChat login, binding a phone, and the agreements of both screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest extends AccountTestBase {

    @Test
    public void smsCodeNeedsElevenCharactersAndCountsDown() {
        LoginAty login = start(LoginAty.class, null);
        TextView code = login.findViewById(R.id.tv_code);
        // Ten digits keep the code button disabled; MOBILE's eleven enable it.
        type(login, R.id.edt_mobile, "1380013800");
        assertFalse(code.isEnabled());
        type(login, R.id.edt_mobile, MOBILE);
        assertTrue(code.isEnabled());

        click(login, R.id.tv_code);
        awaitToast("短信验证码发送成功");
        // Called only for its assertion that the server issued a code.
        issuedCode(MOBILE);
        assertFalse(code.isEnabled());
        assertEquals("60s后重新获取", code.getText().toString());
        // 61 seconds is past the 60-second countdown, so the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled());
        assertEquals("重新获取", code.getText().toString());
    }

    @Test
    public void smsLoginRejectsWrongCodeAndSurvivesRestart() throws Exception {
        LoginAty login = start(LoginAty.class, null);
        TextView commit = login.findViewById(R.id.tv_commit);
        type(login, R.id.edt_mobile, MOBILE);
        assertFalse(commit.isEnabled());
        click(login, R.id.tv_code);
        awaitToast("短信验证码发送成功");
        String code = issuedCode(MOBILE);
        // Picks six digits that differ from the issued code: "111111" if the code is "000000",
        // otherwise "000000".
        type(login, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        // Submit is enabled once both a mobile and a code are typed, even though the code is
        // wrong.
        assertTrue(commit.isEnabled());
        click(login, R.id.tv_commit);
        awaitToast("验证码错误");
        assertFalse(LoginManager.getInstance().isLogin());

        type(login, R.id.edt_code, code);
        click(login, R.id.tv_commit);
        awaitToast("登录成功");
        assertTrue(LoginManager.getInstance().isLogin());
        // On a plain login the screen returns RESULT_OK to its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        // a restart reads the login back from storage
        String session = LoginManager.getInstance().getLogin().getSessionid();
        // Setting the private static instance to null makes getInstance() build a new manager, and
        // the assertion shows it reads the saved session back.
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(session, LoginManager.getInstance().getLogin().getSessionid());
    }

    @Test
    public void reLoginGoesToTheHomeScreen() {
        // With reLogin set, the screen shows its toast as soon as it starts.
        LoginAty login = start(LoginAty.class, new Intent().putExtra("reLogin", 1));
        assertEquals("身份验证失败，请重新登陆", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_mobile, MOBILE);
        click(login, R.id.tv_code);
        awaitToast("短信验证码发送成功");
        type(login, R.id.edt_code, issuedCode(MOBILE));
        click(login, R.id.tv_commit);
        awaitToast("登录成功");
        // On success with reLogin set, the screen starts MainActivity and finishes.
        assertEquals("com.mideren.lahuom.client.ui.main.view.MainActivity",
                nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementsOpenInWebActivity() {
        LoginAty login = start(LoginAty.class, null);
        int[] ids = {R.id.tv_platform, R.id.tv_private, R.id.tv_service};
        // Paired by index with ids: each link's URL must end with the page at the same position.
        String[] pages = {"webServiceAgreement", "privacyAgreement", "serviceAgreement"};
        for (int i = 0; i < ids.length; i++) {
            click(login, ids[i]);
            Intent web = nextStarted(login);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").startsWith("http://www.service.example/lhm/"));
            assertTrue(web.getStringExtra("url").endsWith("/user/" + pages[i]));
        }
    }

    /** J43 and J45: a new WeChat user is asked for a phone, which binds it; then WeChat logs straight in. */
    @Test
    public void wechatLoginBindsAPhoneThenLogsStraightIn() {
        LoginAty login = start(LoginAty.class, null);
        click(login, R.id.img_wechat);
        // The WeChat reply is handled on another thread, so this waits until a start-for-result is
        // queued; peek leaves it in the queue for the next line.
        await("bind screen", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent bindIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(BindMobileAty.class.getName(), bindIntent.getComponent().getClassName());
        // The code and name extras come from the server's reply to the WeChat login.
        assertEquals("wx-standin-user", bindIntent.getStringExtra("code"));
        assertEquals("微信用户user", bindIntent.getStringExtra("name"));
        assertFalse(LoginManager.getInstance().isLogin());

        BindMobileAty bind = bindPhone(bindIntent, MOBILE);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
        // the binding's result ends the login screen too
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        // the bound WeChat id now logs in by itself
        LoginManager.getInstance().loginOut();
        LoginAty again = start(LoginAty.class, null);
        // The same server runs for the whole test, so it still holds the binding made above.
        click(again, R.id.img_wechat);
        awaitToast("登录成功");
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void bindScreenAgreementsHaveTitles() {
        // The bind screen is given the three extras the WeChat flow passes to it.
        Intent intent = new Intent().putExtra("code", "wx").putExtra("name", "n").putExtra("img", "i");
        BindMobileAty bind = start(BindMobileAty.class, intent);
        int[] ids = {R.id.tv_platform, R.id.tv_private, R.id.tv_service};
        String[] titles = {"平台软件协议", "隐私条款", "服务条款"};
        for (int i = 0; i < ids.length; i++) {
            click(bind, ids[i]);
            Intent web = nextStarted(bind);
            assertEquals(titles[i], web.getStringExtra("title"));
            // These links use a different host prefix from LoginAty's, and each also carries a
            // title.
            assertTrue(web.getStringExtra("url").startsWith("http://www.app-host.example/lhm/"));
        }
    }
}
