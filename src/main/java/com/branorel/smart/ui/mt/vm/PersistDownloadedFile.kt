/*
 * Applied to the VM, adds a just-downloaded file to the Wi-Fi download screen. It hides the
 * empty-state layout, shows the share icon and appends a RecordEntity stamped with the current
 * time. It then resets recoveryCount and posts AlbumDownloadSuccessfullyEvent, doing nothing when
 * the listener is null or its activity reference returns null.
 */
package com.branorel.smart.ui.mt.vm

import com.lanriren.ble.base.communication.entity.RecordEntity
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.wifi.bean.AlbumDownloadSuccessfullyEvent
import com.branorel.smart.ui.wifi.bean.FileDownloadBean
import org.greenrobot.eventbus.EventBus

class PersistDownloadedFile(private val bean: FileDownloadBean) : (AiMeetingVM) -> Unit {
    override fun invoke(vm: AiMeetingVM) {
        val listener = vm.wifiDownloadListener ?: return
        listener.activityRef.get()?.let { activity ->
            hide(activity.binding.noDataLayout)
            show(activity.binding.titleBar.imageShare)
            val record = RecordEntity().apply {
                fileName = bean.fileName
                length = bean.length.toLong()
                time = System.currentTimeMillis()
            }
            activity.mAdapter.addData(record)
            activity.recoveryCount = 0
            EventBus.getDefault().post(AlbumDownloadSuccessfullyEvent())
        }
    }
}
