/*
 * Exercises the base library's widgets under Robolectric: the alert, input, edit and date dialogs
 * built through their Builders, the SMS code countdown on a plain TextView, and a fragment's
 * backHelper starting a screen for a result. Each test drives its widget with clicks and idles the
 * main looper after each one, because listeners and countdown ticks run there. The callbacks
 * append to the calls list, so its toString() shows which callbacks ran and in what order. JUnit
 * makes a new instance for each test, so calls starts empty every time.
 */
package com.loper7.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.loper7.base.utils.VerifyCodeTimerUtils;
import com.mideren.lahuom.client.ui.base.CommonFragment;
import com.loper7.base.widget.alertdialog.HAlertDialog;
import com.loper7.base.widget.alertdialog.HDatePickDialog;
import com.loper7.base.widget.alertdialog.HEditDialog;
import com.loper7.base.widget.alertdialog.HInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The base library's page results, dialogs and the SMS code countdown. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs built on it
        // have a window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Clicks through ButterKnife's debounced listener, then lets it accept the next click. */
    private static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertDialogButtonsCloseItAndCallBack() {
        // The cancel button gets custom text and submit keeps its default; the two text assertions
        // below check both.
        HAlertDialog dialog = new HAlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("您确定取消此订单吗?")
                .setCancelButton("我要留下", d -> calls.add("cancel"))
                .setSubmitButton(d -> calls.add("submit"))
                .build();
        dialog.show();
        assertEquals("我要留下", ((TextView) dialog.findViewById(R.id.dialog_btn_cancel)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.dialog_btn_submit)).getText().toString());
        // Each button closes the dialog and then calls its listener, so the same dialog can be
        // shown again to test the other button.
        click(dialog, R.id.dialog_btn_cancel);
        assertFalse(dialog.isShowing());
        assertEquals("[cancel]", calls.toString());

        dialog.show();
        click(dialog, R.id.dialog_btn_submit);
        assertFalse(dialog.isShowing());
        assertEquals("[cancel, submit]", calls.toString());

        // no title and no cancel button: both rows are hidden
        HAlertDialog single = new HAlertDialog.Builder(activity).setMessage("m").setCancelButton(false).build();
        // The dialog is never shown; build() alone has already set these visibilities.
        assertEquals(View.GONE, single.findViewById(R.id.dialog_tv_title).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.dialog_btn_cancel).getVisibility());
        // The button border view is hidden along with the cancel button.
        assertEquals(View.GONE, single.findViewById(R.id.dialog_view_button_border).getVisibility());
    }

    @Test
    public void inputDialogRefusesAnEmptyValue() {
        // The hint is also the toast text that the dialog shows when the field is empty.
        HInputDialog dialog = new HInputDialog.Builder(activity)
                .setHint("请输入手机号")
                .setSubmitButton((d, value) -> calls.add(value))
                .build();
        dialog.show();
        // With an empty field the dialog stays open, shows the hint as a toast and does not call
        // the listener.
        click(dialog, R.id.dialog_btn_submit);
        assertTrue(dialog.isShowing());
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText(" 13800000000 ");
        // The padded input reaches the listener trimmed: " 13800000000 " becomes "13800000000",
        // and the dialog closes.
        click(dialog, R.id.dialog_btn_submit);
        assertFalse(dialog.isShowing());
        assertEquals("[13800000000]", calls.toString());

        // without a hint there is no message, and an empty value still keeps either dialog open
        HInputDialog noHint = new HInputDialog.Builder(activity).build();
        noHint.show();
        click(noHint, R.id.dialog_btn_submit);
        assertTrue(noHint.isShowing());
        // HEditDialog also stays open on an empty value.
        HEditDialog edit = new HEditDialog.Builder(activity).build();
        edit.show();
        click(edit, R.id.dialog_btn_submit);
        assertTrue(edit.isShowing());
    }

    @Test
    public void datePickDialogPadsMonthAndDay() {
        HDatePickDialog dialog = new HDatePickDialog.Builder(activity)
                .setSubmitButton((d, year, month, day) -> calls.add(year + "-" + month + "-" + day))
                .build();
        dialog.show();
        ((DatePicker) dialog.findViewById(R.id.dialog_select_datePicker)).updateDate(2024, 2, 7);
        click(dialog, R.id.dialog_select_submit);
        assertEquals("[2024-03-07]", calls.toString());
    }

    @Test
    public void codeButtonCountsDownSixtySecondsThenReopens() {
        TextView button = new TextView(activity);
        // Counts down from 60000 ms in 1000 ms ticks.
        new VerifyCodeTimerUtils(activity, button, 60000L, 1000L).start();
        // Idling runs any first tick that was posted before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("60s后重新获取", button.getText().toString());

        // 25 of the 60 seconds have passed, so the label shows 60 - 25 = 35, and the button stays
        // disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("35s后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());

        // 25 + 36 = 61 seconds is past the end of the countdown, so the button is enabled again
        // with the retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
    }

    /** A list page inside a screen, as OrderListFragment is. */
    public static class Page extends CommonFragment {
        /**
         * Records each result as "requestCode:resultCode".
         */
        final List<String> results = new ArrayList<>();

        @Override
        protected int getLayout() {
            // Any layout in the library will do; the page only needs a view so it can be added to
            // the host.
            return R.layout.base_view_more;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.add(requestCode + ":" + resultCode);
        }
    }

    @Test
    public void aPageOpenedFromAFragmentAnswersToThatFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The three params are a String, an int and a boolean, and each is read back with the
        // matching typed getter; forward(1) uses request code 1.
        page.backHelper.builder().setCls(Activity.class)
                .addParams("id", "12").addParams("position", 2).addParams("arrive", true)
                .build().forward(1);
        // The start is recorded on the host activity, not on the fragment.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("12", started.intent.getStringExtra("id"));
        assertEquals(2, started.intent.getIntExtra("position", 0));
        assertTrue(started.intent.getBooleanExtra("arrive", false));

        // The result given to the host reaches the fragment's onActivityResult with request code
        // 1, so the list reads "[1:-1]" because RESULT_OK is -1.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("[1:" + Activity.RESULT_OK + "]", page.results.toString());
    }
}
