/*
 * Checks how CommonMvpActivity switches its state layouts, using a minimal Screen whose whole
 * activity is the loading target. Until onNext() has been called once, showLoading() and
 * requestException() replace the content with the full-page loading and timeout layouts. After
 * that, loading uses a dialog and errors leave the content in place, while showEmptyLayout() still
 * covers it. A tap on the timeout layout calls reLoading() and brings back the full-page loading
 * layout.
 */
package com.mideren.lahuom.client.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.exception.ApiException;
import com.mideren.lahuom.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The loading, timeout and empty layouts that CommonMvpActivity lays over a screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonMvpActivityTest {

    /** A screen whose whole content is the loading target. */
    public static class Screen extends CommonMvpActivity<BaseView, BasePresenter<BaseView>> implements BaseView {
        /**
         * Counts reLoading() calls made by taps on the timeout layout.
         */
        int reloads;

        @Override
        protected int getContentViewId() {
            // An existing layout serves as content because it has the dialog_tv_content view the
            // tests check.
            return R.layout.dialog_alert_choice;
        }

        @Override
        protected Object loadingTarget() {
            return this;
        }

        @Override
        protected void reLoading() {
            reloads++;
        }

        @Override
        public BasePresenter<BaseView> initPresenter() {
            return new BasePresenter<>();
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
        }
    }

    private static boolean shown(Screen screen, int id) {
        View view = screen.findViewById(id);
        // A state view that is not in the tree counts as not shown.
        return view != null && view.isShown();
    }

    @Test
    public void firstLoadCoversTheScreenAndATimeoutOffersARetry() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View content = screen.findViewById(R.id.dialog_tv_content);
        assertTrue(content.isShown());

        screen.showLoading();
        assertTrue(shown(screen, R.id.base_state_loading));
        assertFalse(content.isShown());
        // On the first load no dialog is used; the loading layout replaces the content.
        assertNull(ShadowDialog.getLatestDialog());

        screen.hideLoading();
        // hideLoading() comes first, as it would when a request ends; the error then shows the
        // timeout layout.
        screen.requestException(new ApiException(500, "timeout"));
        assertTrue(shown(screen, R.id.base_state_timeout));
        assertFalse(shown(screen, R.id.base_state_loading));

        // a tap on the timeout page reloads, with the full-page loading layout again
        screen.findViewById(R.id.base_state_timeout).performClick();
        assertEquals(1, screen.reloads);
        assertTrue(shown(screen, R.id.base_state_loading));

        screen.hideLoading();
        // onNext() marks the first load done and brings the content back.
        screen.onNext();
        assertTrue(content.isShown());
        assertFalse(shown(screen, R.id.base_state_loading));
    }

    @Test
    public void laterLoadsUseTheDialogAndKeepTheContent() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View content = screen.findViewById(R.id.dialog_tv_content);
        // Marking the first load done before any loading puts the later calls into dialog mode.
        screen.onNext();

        screen.showLoading();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(content.isShown());
        screen.hideLoading();
        assertFalse(dialog.isShowing());

        screen.requestException(new ApiException(500, "timeout"));
        assertTrue(content.isShown());
        // After a successful load, a failed request leaves the content visible with no timeout
        // page.
        assertFalse(shown(screen, R.id.base_state_timeout));

        screen.showEmptyLayout("暂无消息");
        assertTrue(shown(screen, R.id.base_state_empty));
        assertEquals("暂无消息", ((TextView) screen.findViewById(R.id.base_empty_text)).getText().toString());
        // The empty layout covers the content even after a successful load.
        assertFalse(content.isShown());
    }
}
