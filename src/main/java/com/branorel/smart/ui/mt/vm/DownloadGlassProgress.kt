/*
 * Holds one download's bean and progress value, and when run on the view model passes them to the
 * Wi-Fi listener's fileProgress.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.wifi.bean.FileDownloadBean

internal class DownloadGlassProgress(
    private val bean: FileDownloadBean,
    private val progress: Int
) : (AiMeetingVM) -> Unit {
    override fun invoke(vm: AiMeetingVM) {
        vm.wifiDownloadListener?.fileProgress(progress, bean.fileName)
    }
}
