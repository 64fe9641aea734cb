/*
 * Reports download progress for one file of a Wi-Fi import batch back to the AiMeetingVM, on the
 * main thread. Callbacks stop as soon as the batch token is no longer active. Speed and percent
 * updates are throttled separately, and both the time of the last speed sample and the last
 * reported percent live outside this object.
 */
package com.branorel.smart.ui.mt.vm

import com.androidnetworking.interfaces.DownloadProgressListener
import com.branorel.smart.base.ktx.runOnMain
import com.branorel.smart.ui.mt.util.RecordingWifiImportSession
import com.branorel.smart.ui.wifi.DownloadSpeedCalculator
import com.branorel.smart.ui.wifi.bean.FileDownloadBean
import kotlin.jvm.internal.Ref

class AiMeetingDownloadListener(
    val vm: AiMeetingVM,
    val token: RecordingWifiImportSession.BatchToken,
    val speedCalculator: DownloadSpeedCalculator,
    val lastPercent: Ref.IntRef,
    val lastProgressTime: Ref.LongRef,
    val fileBean: FileDownloadBean
) : DownloadProgressListener {
    override fun onProgress(downloaded: Long, total: Long) {
        if (!vm.importSession.isActive(token) || total <= 0) {
            return
        }

        val currentTime = System.currentTimeMillis()
        // vm.lastDownloadedBytes holds the time of the last speed sample and vm.maxQueueSize is
        // the gap in milliseconds, so speed is sampled at most every 500 ms, plus at exactly half
        // and at the end.
        if (currentTime - vm.lastDownloadedBytes >= vm.maxQueueSize || downloaded == total / 2 || downloaded == total) {
            vm.lastDownloadedBytes = currentTime
            val speed = speedCalculator.calculateSpeed(downloaded)
            // "-1" means there is no earlier sample to compute a speed from
            if (speed != "-1") {
                vm.runOnMain { DownloadGlassSpeedUpdate(speed)(vm) }
            }
        }

        // Integer percent, for example 1500 of 4000 bytes gives 37; multiplying first keeps small
        // fractions from rounding to 0.
        var progress = ((downloaded * 100) / total).toInt()
        // A new percent is shown only after 150 ms since the last one, except that 100 is always
        // shown so the bar finishes.
        val shouldUpdateProgress =
            progress != lastPercent.element && (currentTime - lastProgressTime.element >= 150 || progress == 100)

        if (shouldUpdateProgress) {
            lastPercent.element = progress
            lastProgressTime.element = currentTime
            vm.runOnMain { DownloadGlassProgress(fileBean, progress)(vm) }
        }
    }
}
