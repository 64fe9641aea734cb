/*
 * Reacts to the message push switch. It shows or hides the push options group and stores the flag
 * in UserConfig. It then copies the flag into the activity's deviceSetting, saves that setting as
 * JSON under the device address, and posts MessagePermissionEvent.
 */
package com.branorel.smart.ui.device.push.msg

import android.view.View
import com.branorel.smart.base.event.MessagePermissionEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.databinding.ActivityMessagePushBinding
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.view.QSwitchView
import org.greenrobot.eventbus.EventBus

class PushSwitchListener(
    private val binding: ActivityMessagePushBinding,
    private val activity: MessagePushActivity
) : QSwitchView.OnSwitchStateChangeListener {


    override fun onSwitchStateChanged(isChecked: Boolean) {
        if (isChecked) {
            binding.messagePushGroup.visibility = View.VISIBLE
        } else {
            binding.messagePushGroup.visibility = View.GONE
        }
        UserConfig.instance!!.messagePushEnabled = isChecked
        UserConfig.instance!!.save()
        // deviceSetting must be updated before toJson2 runs, or the saved JSON would carry the old
        // switch state.
        activity.deviceSetting.messagePushSwitch = isChecked
        activity.viewModel.saveDeviceSetting(
            DeviceSettingEntity(
                mac = UserConfig.instance!!.deviceAddressNoClear,
                settingAction = "com.qcwxkjvip.WatchSetting",
                content = activity.deviceSetting.toJson2()
            )
        )
        EventBus.getDefault().post(MessagePermissionEvent())
    }
}
