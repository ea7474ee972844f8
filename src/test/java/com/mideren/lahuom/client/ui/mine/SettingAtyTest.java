/*
 * Covers the settings, about and feedback screens with helpers inherited from AccountTestBase.
 * Each test opens a screen, clicks a row, and checks the intent the click started, the toast, the
 * text shown or the login state. Some tests start logged out and call login(MOBILE) partway
 * through, so the same screen is checked before and after logging in.
 */
package com.mideren.lahuom.client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.ui.AccountTestBase;
import com.mideren.lahuom.client.ui.login.LoginAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J52-J57: settings (agreements, cache, logout), about (version, updates) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingAtyTest extends AccountTestBase {

    /**
     * Casts the view directly, so a missing id fails with a NullPointerException instead of
     * yielding an empty string.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void agreementsOpenInWebActivity() {
        SettingAty setting = start(SettingAty.class, null);
        // The two arrays are parallel: index i pairs a row with the page name its URL must end
        // with.
        int[] ids = {R.id.ll_reg, R.id.ll_service, R.id.tv_private};
        String[] pages = {"registrationAgreement", "serviceAgreement", "privacyAgreement"};
        for (int i = 0; i < ids.length; i++) {
            click(setting, ids[i]);
            // nextStarted takes the intent off Robolectric's queue, so each pass reads the intent
            // its own click started.
            Intent web = nextStarted(setting);
            assertEquals("https://www.agreements.example/lhm/backend/public/index.php/api/user/1.0/user/" + pages[i],
                    web.getStringExtra("url"));
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // The file is 30 × 1024 = 30720 bytes, about 0.0293 MB. That rounds to the "0.03M"
            // expected below, provided nothing else is in the cache folder.
            out.write(new byte[30 * 1024]);
        }
        SettingAty setting = start(SettingAty.class, null);
        assertEquals("0.03M", text(setting, R.id.tv_cache));
        click(setting, R.id.ll_cache);
        // Waits rather than asserting at once, so the label may be updated after the click
        // returns.
        await("cache cleared", () -> "0.00M".equals(text(setting, R.id.tv_cache)));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutAfterConfirmingGoesToLogin() {
        // The logout button is hidden while logged out and appears only after login(MOBILE).
        assertEquals(View.GONE, start(SettingAty.class, null).findViewById(R.id.tv_login_out).getVisibility());
        login(MOBILE);
        SettingAty setting = start(SettingAty.class, null);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_login_out).getVisibility());
        click(setting, R.id.tv_login_out);
        // Logout happens only after the confirmation dialog is accepted. The login state is
        // checked after that, not after the click.
        confirmDialog();
        assertFalse(LoginManager.getInstance().isLogin());
        Intent home = nextStarted(setting);
        assertEquals("com.mideren.lahuom.client.ui.main.view.MainActivity", home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("toLogin", 0));
    }

    @Test
    public void aboutShowsVersionAndNoUpgrade() {
        AboutAty about = start(AboutAty.class, null);
        assertEquals("v1.0", text(about, R.id.tv_version));
        click(about, R.id.ll_update);
        assertEquals("暂无升级信息", ShadowToast.getTextOfLatestToast());
        // feedback needs a login
        click(about, R.id.ll_suggest);
        assertEquals(LoginAty.class.getName(), nextStarted(about).getComponent().getClassName());
        login(MOBILE);
        click(about, R.id.ll_suggest);
        assertEquals(SuggestAty.class.getName(), nextStarted(about).getComponent().getClassName());
    }

    @Test
    public void feedbackRefusesEmptyText() {
        login(MOBILE);
        SuggestAty suggest = start(SuggestAty.class, null);
        // An empty text is refused with a toast, and the screen stays open.
        click(suggest, R.id.tv_commit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(suggest, R.id.edt_suggest, "希望增加夜间用车");
        // The typed text has 8 characters, so the counter shows 8 against the 100 limit.
        assertEquals("8/100", text(suggest, R.id.tv_count));
        click(suggest, R.id.tv_commit);
        awaitToast("提交成功");
        assertEquals(Activity.RESULT_OK, shadowOf(suggest).getResultCode());
        assertTrue(suggest.isFinishing());
    }
}
