/*
 * Receives file-transfer callbacks and mirrors them on the UI thread. Progress reports show the
 * progress views, set deviceSendQuitStatus to 4 and keep the 10 s progress watchdog alive.
 * Completion hides the views, resets the status to 0 and cancels that watchdog.
 */
package com.branorel.smart.ui.device.music

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.file.IEbookCallback
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnUi

class JieLiMusicManagerActivitySetupViews11(private val musicManagerActivity: JieLiMusicManagerActivity)
    : IEbookCallback {

    override fun onActionResult(actionResult: Int) {
    }

    override fun onDeleteSuccess(index: Int) {
    }

    override fun onFileNames(fileNames: ArrayList<String>) {
        XLog.d(fileNames)
    }

    override fun onComplete() {
        XLog.e("onComplete")
        // Removing progressTimeoutTask here stops the watchdog from reporting a failure after a
        // finished transfer.
        ktxRunOnUi {
            musicManagerActivity.currentProgress = 0
            musicManagerActivity.dismissLoadingDialog()
            musicManagerActivity.binding.ctlProgress.visibility = View.GONE
            musicManagerActivity.binding.tvTitle2.visibility = View.VISIBLE
            QCApplication.getInstance().deviceSendQuitStatus = 0
            musicManagerActivity.progressHandler.removeCallbacks(musicManagerActivity.progressTimeoutTask)
        }
    }

    override fun onProgress(percent: Float) {
        XLog.d(percent)
        ktxRunOnUi {
            // Negative percentages are ignored completely: no views change and the watchdog is not
            // re-armed.
            if (percent >= 0) {
                if (!musicManagerActivity.isDialogShowing) {
                    // If the dialog was closed, it is shown again with a 60000 ms timeout.
                    musicManagerActivity.showLoadingDialogTimeoutNotCancel((60 * 1000))
                }
                // The watchdog is re-armed only when the whole-number part grows. From
                // currentProgress 41, a report of 41.7 gives 0 and leaves the timer running, while
                // 42.1 gives 1 and restarts the 10 s wait.
                if (
                    percent.toInt()
                    -
                    musicManagerActivity.currentProgress > 0
                ) {
                    musicManagerActivity.progressHandler.removeCallbacks(musicManagerActivity.progressTimeoutTask)
                    musicManagerActivity.progressHandler.postDelayed(musicManagerActivity.progressTimeoutTask, 10 * 1000)
                }
                musicManagerActivity.currentProgress = percent.toInt()
                musicManagerActivity.binding.ctlProgress.visibility = View.VISIBLE
                musicManagerActivity.binding.tvTitle2.visibility = View.INVISIBLE
                musicManagerActivity.binding.tvTextProgress.text = percent.toString() + "%"
                QCApplication.getInstance().deviceSendQuitStatus = 4
            }

        }
    }
}
