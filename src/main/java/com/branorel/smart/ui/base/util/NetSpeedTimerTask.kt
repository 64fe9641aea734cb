/*
 * A timer task that reads this app's received and sent byte totals for its own UID, converting
 * each to whole kilobytes.
 */
package com.branorel.smart.ui.base.util

import android.net.TrafficStats

import com.branorel.smart.QCApplication

import java.util.TimerTask

class NetSpeedTimerTask : TimerTask() {
    override fun run() {
        QCApplication.context()
        val rxBytes = TrafficStats.getUidRxBytes(QCApplication.context().applicationInfo.uid).let {
            // An unsupported counter counts as 0; otherwise integer division truncates, so 3000
            // bytes gives 2.
            if (it == TrafficStats.UNSUPPORTED.toLong()) 0 else it / 1024
        }
        val txBytes = TrafficStats.getUidTxBytes(QCApplication.context().applicationInfo.uid).let {
            if (it == TrafficStats.UNSUPPORTED.toLong()) 0 else it / 1024
        }
    }
}
