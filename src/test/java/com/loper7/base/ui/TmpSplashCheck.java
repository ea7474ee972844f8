package com.loper7.base.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TmpSplashCheck {
    public static class S extends BaseSplashActivity {
        int nexts;
        protected void init() {}
        protected void processLogic() {
            mForegroundBanner.setData(null, ImageView.ScaleType.FIT_XY, com.mideren.lahuom.client.R.mipmap.img_guide_1, com.mideren.lahuom.client.R.mipmap.img_guide_2);
            view_shape.addView(getLayoutInflater().inflate(com.mideren.lahuom.client.R.layout.view_splash, null));
        }
        protected boolean showGuide() { return true; }
        protected void next() { nexts++; }
        protected String[] usePermission() { return new String[]{Manifest.permission.CAMERA}; }
    }

    @Test
    public void flow() {
        S s = Robolectric.buildActivity(S.class).setup().get();
        assertTrue(s.view_shape.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(s.view_shape.isShown());
        s.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertFalse(s.view_shape.isShown());
        assertTrue(s.findViewById(com.loper7.base.R.id.base_splash_skip).isShown());
        assertFalse(s.findViewById(com.loper7.base.R.id.base_splash_enter).isShown());
        s.findViewById(com.loper7.base.R.id.base_splash_skip).performClick();
        assertEquals(1, s.nexts);
    }
}
