/*
 * Each of the two test methods checks nativeRuntime() with an assumption, so on any machine one
 * runs and the other is skipped. start(boolean) begins at the launch intent. For each screen it
 * builds the activity from the current intent, runs the looper, prints the views, and takes the
 * next activity that screen started as the next intent. The walk ends after six screens, or sooner
 * when a screen starts nothing with a component.
 */
package com.mideren.lahuom.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start command (README): Robolectric is the host. Starts the backend replacement, then the
 * launcher activity that the manifest names, lets the looper run, prints the view tree of each screen it
 * reaches and, where Robolectric's native runtime exists for this machine, writes a PNG of it under
 * target/screenshots/. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static boolean nativeRuntime() {
        // JVMs on 64-bit Intel Linux report os.arch as amd64, while the library folder is named
        // x86_64, so the name is mapped first; only the Linux path is checked.
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        return AppLauncher.class.getClassLoader()
                .getResource("native/linux/" + arch + "/librobolectric-nativeruntime.so") != null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startWithScreenshots() throws Exception {
        Assume.assumeTrue(nativeRuntime());
        start(true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void start() throws Exception {
        Assume.assumeFalse(nativeRuntime());
        start(false);
    }

    private void start(boolean screenshots) throws Exception {
        // Reflection calls the static start(int) with 0 and takes the returned string as the
        // server's base address.
        String server = (String) Class.forName("backend.FreightServer").getMethod("start", int.class).invoke(null, 0);
        // This is set before any activity is built, so the first screen's requests already see it.
        System.setProperty("lahuom.server", server);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The host answers the system's permission dialog: every permission the manifest asks for is granted.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Null when the manifest has no launcher activity, and then the loop ends without building
        // a screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 6; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // 30 rounds of 100 ms real sleep plus 100 ms of looper time give replies from other
            // threads time to arrive and let about three seconds of posted delays run.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("=== screen " + screen + ": " + cls.getName());
            print(decor, "");
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // The shown-dialogs list can still hold dialogs that have since closed, so only
                // those still showing are printed.
                if (!dialog.isShowing()) continue;
                System.out.println("--- popup over it:");
                print(dialog.getWindow().getDecorView(), "");
            }
            if (screenshots) {
                File dir = new File("target/screenshots");
                dir.mkdirs();
                // A view that was never laid out has width or height 0, which createBitmap
                // rejects, so each side is at least one pixel.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                // Named by screen number and class, for example "1-SomeAty.png".
                File png = new File(dir, screen + "-" + cls.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png.getAbsolutePath());
            }
            // Each call removes the intent it returns. A null return ends the loop; otherwise that
            // intent opens the next screen.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only ids above 0x00ffffff get a name lookup; if the lookup throws, the view is printed
        // without a name.
        if (view.getId() > 0x00ffffff) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
