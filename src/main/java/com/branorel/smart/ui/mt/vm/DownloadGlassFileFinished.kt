/*
 * When run on the view model, tells its Wi-Fi download listener, if one is set, that the file
 * download completed.
 */
package com.branorel.smart.ui.mt.vm

internal object DownloadGlassFileFinished : (AiMeetingVM) -> Unit {
    override fun invoke(vm: AiMeetingVM) {
        vm.wifiDownloadListener?.fileDownloadComplete()
    }
}
