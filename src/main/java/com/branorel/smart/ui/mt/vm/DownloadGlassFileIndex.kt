/*
 * Reports fileCount to the listener; a completedCount of 5 with 3 pending files gives (3, 5).
 */
package com.branorel.smart.ui.mt.vm

internal object DownloadGlassFileIndex : (AiMeetingVM) -> Unit {
    override fun invoke(vm: AiMeetingVM) {
        vm.wifiDownloadListener?.fileCount(vm.completedCount - vm.pendingFiles.size + 1, vm.completedCount)
    }
}
