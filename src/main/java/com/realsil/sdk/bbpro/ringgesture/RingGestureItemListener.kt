/*
 * Receives both gesture-list item clicks and strength wheel picks for RingGestureActivity, writes
 * each choice into the activity and sends a TouchControlReq to the ring. An item click stores the
 * chosen app type in the activity, its device setting and UserConfig, then sends with replies
 * routed to CommandResponseDispatcher(22). A strength pick sends without a callback and reuses the
 * current gestureSwitch, so each request carries both the latest app type and strength.
 */
package com.realsil.sdk.bbpro.ringgesture

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.touch.RingGestureActivity
import com.branorel.smart.ui.device.touch.bean.SoftwareInstall
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher

class RingGestureItemListener(
    val activity: RingGestureActivity
) : OnItemClickListener, BottomWheelViewDialog.SaveClickListener {

    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Marks only the clicked item as checked and clears all the others, so exactly one row
        // shows as selected after notifyDataSetChanged.
        var index = 0
        activity.items.forEach {
            val item = it
            item.check = index == position
            index++
        }
        activity.gestureSwitch = activity.items[position].appType
        // An app type of 0 turns gesture control off in the stored device setting; any other value
        // turns it on.
        activity.deviceSetting.gestureSwitch = activity.gestureSwitch != 0
        val config = UserConfig.instance!!
        config.gestureAppType = activity.gestureSwitch
        config.save()
        XLog.e(Gson().toJson(activity.items[position]))
        activity.adapter.notifyDataSetChanged()
        CommandHandle.getInstance().executeReqCmd(
            TouchControlReq.getWriteInstance(
                activity.items[position].appType,
                false,
                activity.strength,
                0
            ),
            CommandResponseDispatcher(22)
        )
        activity.saveDeviceSetting(activity.deviceSetting)
    }

    override fun onSelected(position: Int) {
        XLog.d(position)
        activity.strength = activity.strengthLevels[position].toInt()
        activity.binding.strengthText.text = String.format(
            activity.getString(R.string.ring_text_mine_2),
            activity.strengthLevels[position]
        )
        CommandHandle.getInstance().executeReqCmdNoCallback(
            TouchControlReq.getWriteInstance(activity.gestureSwitch, false, activity.strength, 0)
        )
    }
}
