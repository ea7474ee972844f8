/*
 * Gives the account tests a fresh FreightServer for each test and helpers that drive screens
 * through Robolectric. startServer() captures System.out into log before the server starts,
 * because issuedCode() finds SMS codes by scanning that output. stopServer() restores the stream,
 * logs out and clears the server property. The helpers idle the main looper after each action, and
 * await() polls for results that other threads deliver. With these, login() and bindPhone() step
 * through requesting, reading and submitting a code as a user would.
 */
package com.mideren.lahuom.client.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixvirel.http.ServiceFactory;
import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.ui.login.BindMobileAty;
import com.mideren.lahuom.client.ui.login.LoginAty;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.FreightServer;

/** The account screens' tests: a fresh backend replacement per test, reached as the app reaches it. */
public abstract class AccountTestBase {
    protected static final String MOBILE = "13800138000";
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startServer() throws Exception {
        out = System.out;
        // Redirected before FreightServer.start(0) runs, so every code it prints lands in log;
        // autoflush writes each println through at once.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        System.setProperty(ServiceFactory.SERVER_PROPERTY, FreightServer.start(0));
        // Logging out first clears any login an earlier test left behind, so each screen starts
        // logged out.
        LoginManager.getInstance().loginOut();
    }

    @After
    public void stopServer() {
        System.setOut(out);
        LoginManager.getInstance().loginOut();
        System.clearProperty(ServiceFactory.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds (requests answer from other threads). */
    protected static void await(String what, BooleanSupplier done) {
        // 500 rounds with 20 ms sleeps give about ten seconds before the test fails with the given
        // label.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns the checked exception into an unchecked one so callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last SMS code the server issued for the mobile (it prints each one to its log). */
    protected String issuedCode(String mobile) {
        // A code appears as "<mobile>: " followed by six digits; the loop keeps the last match, so
        // after a resend the newest code is returned.
        Matcher m = Pattern.compile(mobile + ": (\\d{6})").matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull("no SMS code in the server log", code);
        return code;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A null intent is replaced by an empty one.
        T activity = Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginAty with a code that the server sends. */
    protected LoginAty login(String mobile) {
        LoginAty login = start(LoginAty.class, null);
        type(login, R.id.edt_mobile, mobile);
        // Waiting for the success toast shows the server has answered, and so has printed the
        // code, before issuedCode reads the log.
        click(login, R.id.tv_code);
        awaitToast("短信验证码发送成功");
        type(login, R.id.edt_code, issuedCode(mobile));
        click(login, R.id.tv_commit);
        // The login call finishes on another thread, so this polls LoginManager instead of
        // checking once.
        await("login", () -> LoginManager.getInstance().isLogin());
        return login;
    }

    /** Logs in by binding a phone to the WeChat id in BindMobileAty (an SMS login that names the id). */
    protected BindMobileAty bindPhone(Intent intent, String mobile) {
        BindMobileAty bind = start(BindMobileAty.class, intent);
        type(bind, R.id.edt_mobile, mobile);
        click(bind, R.id.tv_code);
        awaitToast("短信验证码发送成功");
        type(bind, R.id.edt_code, issuedCode(mobile));
        click(bind, R.id.tv_commit);
        awaitToast("绑定成功");
        return bind;
    }

    /** Taps the confirm button of the HAlertDialog on screen. */
    protected static void confirmDialog() {
        // Uses the newest dialog, so it must be called while the dialog to confirm is the latest
        // one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so back-to-back calls see starts in the order
        // they happened.
        return shadowOf(activity).getNextStartedActivity();
    }
}
