/*
 * Shows on the UI thread how much free loading time remains, or by how much it has been exceeded,
 * measured against overTime. The time appears as seconds, or as minutes and seconds, followed by
 * the overtime fee rule from the order data.
 */
package com.mideren.lahuom.client.ui.mine

import android.view.View

class OverTimeRunnable(private val task: OverTimeTask) : Runnable {
    override fun run() {
        // overTime is in seconds; a positive d means time remains, and a negative d means it has
        // run out.
        var d = task.pop.owner.aty.overTime - System.currentTimeMillis() / 1000
        if (d < 0) {
            task.pop.owner.aty.tv_hint.text = "已超出"
            task.pop.owner.aty.tv_over.visibility = View.VISIBLE
        } else {
            task.pop.owner.aty.tv_over.visibility = View.VISIBLE
            task.pop.owner.aty.tv_hint.text = "免费装卸货时长还剩"
        }
        d = Math.abs(d)
        if (d < 60) {
            task.pop.owner.aty.tv_free_time.text = "${d}秒"
        } else {
            val minute = d / 60
            val second = d % 60
            // For example d = -125 becomes 125 after abs and shows as 2分5秒.
            task.pop.owner.aty.tv_free_time.text = "${minute}分${second}秒"
        }
        task.pop.owner.aty.tv_over.text =
            "超出后每${task.pop.owner.data.go_beyond_free_wait_time}分钟将收费${task.pop.owner.data.go_beyond_free_wait_time_price}元"
    }
}
