/*
 * Shows the speed label on the listener's referenced activity and sets its text; if any link in
 * that chain is null, nothing happens.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.view.show

internal class DownloadGlassSpeedUpdate(
    private val speed: String
) : (AiMeetingVM) -> Unit {
    override fun invoke(vm: AiMeetingVM) {
        vm.wifiDownloadListener?.activityRef?.get()?.binding?.tvSpeed?.run {
            show()
            text = speed
        }
    }
}
