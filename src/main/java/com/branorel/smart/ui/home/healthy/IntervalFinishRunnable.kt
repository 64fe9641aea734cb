/*
 * When run, passes a refreshMuslimRemind call for the fragment to runOnUi, with the Interval as
 * its first argument.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.ktx.runOnUi
import com.branorel.smart.base.utils.time.Interval

class IntervalFinishRunnable(private val interval: Interval, private val fragment: HealthyFragment) : Runnable {
    override fun run() {
        runOnUi(interval) { refreshMuslimRemind(fragment) }
    }
}
