/*
 * Deferred task that animates one bar to a fixed target height over 150 ms.
 */
package com.branorel.smart.ui.mt.view

class BarHeightRunnable(
    private val view: WaveformViewV2,
    private val bar: WaveformViewV2.WaveformBar,
    private val targetHeight: Float
) : Runnable {
    override fun run() {
        view.animateBarHeight(bar, targetHeight, 150)
    }

}
