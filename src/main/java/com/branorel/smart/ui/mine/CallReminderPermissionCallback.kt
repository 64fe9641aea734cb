package com.branorel.smart.ui.mine

import com.branorel.smart.base.event.CallSwitchButtonEvent
import com.branorel.smart.base.permission.OnPermissionCallback
import com.branorel.smart.base.pref.UserConfig
import com.hjq.permissions.permission.base.IPermission
import org.greenrobot.eventbus.EventBus

/**
 * Callback used after requesting permissions for the call reminder switch.
 *
 * @param updateDeviceSetting true if the device setting should be updated and saved
 * @param callSwitchOn new state of the call reminder switch
 */
class CallReminderPermissionCallback(
    private val updateDeviceSetting: Boolean,
    private val fragment: MineFragment,
    private val callSwitchOn: Boolean
) : OnPermissionCallback {
    /**
     * Only a full grant applies the requested state; a partial grant unchecks the switch and
     * forces callPushEnabled off.
     */
    override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
        if (allGranted) {
            // When false, only the switch and listeners are updated and nothing is persisted.
            if (updateDeviceSetting) {
                fragment.deviceSetting.callSwitch = callSwitchOn
                fragment.userProfileViewModel()
                    .saveDeviceSetting(UserConfig.getInstance().deviceAddress!!, fragment.deviceSetting)
                UserConfig.getInstance().callPushEnabled = callSwitchOn
                UserConfig.getInstance().save()
            }
            fragment.binding.clickItem2.setChecked(callSwitchOn)
            // Both branches post the event, so listeners refresh whatever the outcome.
            EventBus.getDefault().post(CallSwitchButtonEvent())
        } else {
            fragment.binding.clickItem2.setChecked(false)
            UserConfig.getInstance().callPushEnabled = false
            UserConfig.getInstance().save()
            EventBus.getDefault().post(CallSwitchButtonEvent())
        }
    }

    /**
     * Denial changes nothing here, so the switch and config keep their previous state.
     */
    override fun onDenied(permissions: List<IPermission>, doNotAskAgain: Boolean) {
    }
}
