/*
 * Function object that tells vm.wifiDownloadListener, when one is set, that a file download has
 * started.
 */
package com.branorel.smart.ui.mt.vm

import kotlinx.coroutines.CoroutineScope

internal class ParseDownloadStartUiAction(
    private val vm: AiMeetingVM
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        vm.wifiDownloadListener?.fileDownloadStart()
    }
}
