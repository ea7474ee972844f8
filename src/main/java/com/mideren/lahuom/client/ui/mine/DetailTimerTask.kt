/*
 * Each timer run posts a DetailTimerRunnable to the activity's UI thread.
 */
package com.mideren.lahuom.client.ui.mine

import java.util.TimerTask

class DetailTimerTask(val aty:OrderDetailAty):TimerTask(){
    override fun run() {
        aty.runOnUiThread(DetailTimerRunnable(this))
    }
}
