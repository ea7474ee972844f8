/*
 * Runs on the UI thread on each timer tick and shows the seconds between now and the activity's
 * overTime. It writes them as mm:ss in tv_time and uses the same number as the dashboard progress.
 * When that difference is exactly zero it also opens a dialog offering to keep calling or to
 * cancel the order. Every 180 ticks it shows a long toast.
 */
package com.mideren.lahuom.client.ui.mine

import android.widget.TextView
import android.widget.Toast
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.widget.DashboardView
import com.loper7.base.widget.alertdialog.HAlertDialog

class DetailTimerRunnable(val task:DetailTimerTask):Runnable {
    override fun run() {
        // overTime is in seconds, so the millisecond clock is divided by 1000 first; abs makes 30
        // seconds before and 30 seconds after overTime both give 30.
        var time = Math.abs((System.currentTimeMillis() / 1000 - task.aty.overTime))
        if (time == 0L) {
            HAlertDialog.Builder(task.aty.activity)
                .setMessage("当前用车人数较多，附近暂无司机大哥接单，是否继续叫车？")
                .setCancelButton("继续叫车")
                .setSubmitButton("取消订单", HAlertDialog.OnButtonClickListener {
                    task.aty.presenter.cancel(task.aty.id)
                })
                .build().show()
            // The dashboard is reset to a 600 maximum with zero progress when the dialog appears.
            task.aty.findViewById<DashboardView>(R.id.dash_view).setDashProMax(600)
            task.aty.findViewById<DashboardView>(R.id.dash_view).setDashProgress(0)
        }
        if (time < 10) {
            // Single digits are padded by hand, so 7 gives 00:07.
            task.aty.findViewById<TextView>(R.id.tv_time).text = "00:0$time"
        } else if (time < 60) {
            task.aty.findViewById<TextView>(R.id.tv_time).text = "00:$time"
        } else {
            // For example, 125 seconds gives minute=2 and second=5, shown as 02:05.
            val minute = time / 60
            val second = time % 60
            task.aty.findViewById<TextView>(R.id.tv_time).text =
                (if (minute >= 10) "" else "0") + minute +
                        (if (second >= 10) ":" else ":0") + second
        }
        //更新计时
        task.aty.findViewById<DashboardView>(R.id.dash_view).setDashProgress(time.toInt())
        // addTime counts ticks on the activity and is reset to 0 at 180, so the toast repeats
        // every 180 ticks rather than showing once.
        task.aty.addTime++
        if (task.aty.addTime >= 180) {
            task.aty.addTime = 0
            Toast.makeText(task.aty.activity, "当前用车人数较多，系统正在努力为您派单", Toast.LENGTH_LONG)
                .show()
        }
    }
}
