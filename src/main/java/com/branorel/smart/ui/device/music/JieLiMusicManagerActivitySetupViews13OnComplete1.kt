/*
 * Runs when a transfer completes. It resets deviceSendQuitStatus to 0, hides the progress view,
 * cancels the progress watchdog and calls start(0) on SppHandle again. The callback argument is
 * not used.
 */
package com.branorel.smart.ui.device.music

import android.view.View
import com.lanriren.ble.base.bluetooth.spp.jieli.SppHandle
import com.branorel.smart.QCApplication

internal class JieLiMusicManagerActivitySetupViews13OnComplete1(private val activity: JieLiMusicManagerActivity) : (JieLiMusicManagerActivitySetupViews13) -> Unit {
    override fun invoke(p1: JieLiMusicManagerActivitySetupViews13) {
        QCApplication.getInstance().deviceSendQuitStatus = 0
        activity.apply {
            dismissLoadingDialog()
            binding.ctlProgress.visibility = View.GONE
            binding.tvTitle2.visibility = View.VISIBLE
            QCApplication.getInstance().deviceSendQuitStatus = 0
            progressHandler.removeCallbacks(progressTimeoutTask)
            SppHandle.getInstance().start(0)
        }
    }
}
