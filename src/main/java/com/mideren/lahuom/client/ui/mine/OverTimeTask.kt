/*
 * Each timer run posts an OverTimeRunnable to the owning activity's UI thread.
 */
package com.mideren.lahuom.client.ui.mine

import java.util.TimerTask

class OverTimeTask(val pop: OverTimeShowPop) : TimerTask() {
    override fun run() {
        pop.owner.aty.runOnUiThread(OverTimeRunnable(this))
    }
}
