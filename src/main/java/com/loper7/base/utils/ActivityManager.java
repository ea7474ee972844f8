/*
 * Holds the open activities in creation order so that all of them can be finished at once, for
 * example on a double-back exit.
 */
package com.loper7.base.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的 Activity 栈（BaseActivity 创建时加入、销毁时移除）
 */
public class ActivityManager {
    /**
     * Created eagerly; there is a single list for the whole process.
     */
    private static final ActivityManager instance = new ActivityManager();
    /** 两次返回键之间的最长间隔 */
    private static final long EXIT_INTERVAL = 2000;

    private final List<Activity> activities = new ArrayList<>();
    private long lastBackTime;

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy, so the list is not changed while it is being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        // Cleared at once rather than waiting for each onDestroy to remove its activity.
        activities.clear();
    }

    /**
     * 再按一次退出：2 秒内第二次按返回键时关闭全部页面，否则提示
     */
    public void doubleClickExit(Context context) {
        long now = System.currentTimeMillis();
        // For example, a first press at time t shows the toast; a second press at t+1500 exits,
        // while one at t+2500 shows the toast again and restarts the window.
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            UIHelper.makeToast(context, "再按一次退出程序");
        } else {
            // Reset so that the next press after an exit starts a new window.
            lastBackTime = 0;
            finishAllActivity();
        }
    }
}
