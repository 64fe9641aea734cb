/*
 * Handles bottom dialog buttons by mode. Modes 0 to 3 and 5 to 8 only dismiss. Mode 4 deletes the
 * Muslim data on the device and locally. Any other mode dismisses and stores a later time for the
 * next GPS permission prompt. UserConfig changes are written with save() right after being set.
 */
package com.realsil.sdk.bbpro.click

import android.view.View
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.event.MuslimDataDeleteEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import org.greenrobot.eventbus.EventBus

/**
 * Click listener for bottom dialog buttons; [mode] selects the action taken besides dismissing.
 */
class DialogButtonClickListener(
    val dialog: BottomDialog,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            4 -> {
                // Mode 4 sends the write request with true to the device without a callback,
                // deletes the local records, clears and saves the stored notification text, and
                // posts MuslimDataDeleteEvent to EventBus subscribers; the dialog closes last.
                CommandHandle.getInstance().executeReqCmdNoCallback(MuslimReq.getWriteInstance(true))
                MuslimRepository.instance.deleteData()
                UserConfig.getInstance()!!.muslimNotification = ""
                UserConfig.getInstance()!!.save()
                EventBus.getDefault().post(MuslimDataDeleteEvent())
                dialog.dismiss()
            }
            5 -> {
                dialog.dismiss()
            }
            6 -> {
                dialog.dismiss()
            }
            7 -> {
                dialog.dismiss()
            }
            8 -> {
                dialog.dismiss()
            }
            else -> {
                // Any mode outside 0 to 8 lands here. Example: if unixTimestamp is 1000, the
                // stored time becomes 1000 + 1800 = 2800, counted in seconds.
                dialog.dismiss()
                // Postpone the next prompt by 30 minutes.
                UserConfig.getInstance()!!.gpsPermissionTime = DateUtil().unixTimestamp + 30 * 60
                UserConfig.getInstance()!!.save()
            }
        }
    }
}
