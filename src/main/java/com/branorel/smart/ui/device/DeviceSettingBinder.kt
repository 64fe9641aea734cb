/*
 * Renders a device settings object onto the device screen's rows, and is usable anywhere a
 * (DeviceSetting?) -> Unit callback is expected. Each call stores the setting on the fragment and
 * sets right-hand texts, switches and the error icon from the setting plus the UserConfig
 * singleton. It also writes the call-push flag back into UserConfig and saves it, so displaying
 * settings changes persisted state. Battery text depends on the live BLE connection state but uses
 * the battery value cached in UserConfig.
 */
package com.branorel.smart.ui.device

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission
import com.hjq.permissions.tools.PermissionApi
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.bean.device.DeviceSetting

class DeviceSettingBinder(
    private val fragment: DeviceFragment
) : (DeviceSetting?) -> Unit {

    override fun invoke(setting: DeviceSetting?) {
        // A null setting throws here, before any view is touched.
        fragment.deviceSetting = setting!!
        val binding = fragment.binding

        val deviceAddress = UserConfig.instance!!.deviceAddress
        // A null or empty saved address hides the contact row whatever supportContact says.
        if (!deviceAddress.isNullOrEmpty()) {
            try {
                if (UserConfig.instance!!.supportContact) {
                    binding.contactItem.visibility = View.VISIBLE
                } else {
                    binding.contactItem.visibility = View.GONE
                }
            } catch (e: Exception) {
                binding.contactItem.visibility = View.GONE
            }
        } else {
            binding.contactItem.visibility = View.GONE
        }

        // Only 0 selects the first text; every other value falls to the second.
        if (setting.metricUnit == 0) {
            binding.unitItem.setRightText(fragment.getString(R.string.qc_text_23))
        } else {
            binding.unitItem.setRightText(fragment.getString(R.string.qc_text_24))
        }

        if (setting.timeFormat == 0) {
            binding.timeFormatItem.setRightText(fragment.getString(R.string.qc_text_26))
        } else {
            binding.timeFormatItem.setRightText(fragment.getString(R.string.qc_text_25))
        }

        if (setting.weatherFormat == 0) {
            binding.weatherItem.setRightText(fragment.getString(R.string.qc_text_27))
        } else {
            binding.weatherItem.setRightText(fragment.getString(R.string.qc_text_28))
        }

        // The manual switch wins in both branches, so the time range shows only when disturbSwitch
        // is on and disturbManualSwitch is off, e.g. disturbSwitch=true, manual=false gives start
        // and end joined by "~".
        val disturbText = if (setting.disturbSwitch) {
            if (setting.disturbManualSwitch) {
                fragment.getString(R.string.qc_text_567)
            } else {
                ClockTimeFormatter.formatTimeRange(setting.disturbStart, setting.disturbEnd, "~")
            }
        } else if (setting.disturbManualSwitch) {
            fragment.getString(R.string.qc_text_567)
        } else {
            fragment.getString(R.string.qc_text_21)
        }
        binding.disturbItem.setRightText(disturbText)

        try {
            val hasNotification = DeviceFragment.hasNotificationPermission()
            // Both the stored preference and the notification permission must hold, otherwise the
            // row shows the error icon.
            if (UserConfig.instance!!.isMessagePushEnabled && hasNotification) {
                binding.messagePushItem.setRightText(fragment.getString(R.string.qc_text_22))
                binding.messagePushItem.setErrorIcon(false)
            } else {
                binding.messagePushItem.setErrorIcon(true)
                binding.messagePushItem.setRightText(fragment.getString(R.string.qc_text_21))
            }
        } catch (e: Exception) {
            // Ignore
        }

        binding.wristSenseSwitch.setChecked(setting.wristSense)

        // Throws if the fragment is detached and has no activity.
        val activity = fragment.activity as FragmentActivity
        // Permissions not yet known to the library are created and registered on the fly
        val hasPermission = PermissionApi.b(
            activity,
            listOf(
                PermissionLists.k(),
                PermissionLists.g(),
                PermissionLists.d("android.permission.CALL_PHONE") ?: run {
                    val p = StandardDangerousPermission("android.permission.CALL_PHONE", "phone_group", 23)
                    PermissionLists.a[p.X0()] = p
                    p
                },
                PermissionLists.d("android.permission.ANSWER_PHONE_CALLS") ?: run {
                    val p = StandardDangerousPermission("android.permission.ANSWER_PHONE_CALLS", "phone_group", 26)
                    PermissionLists.a[p.X0()] = p
                    p
                }
            )
        )

        // When the result is false, call push is turned off in both the row and UserConfig,
        // ignoring setting.callSwitch.
        if (!hasPermission) {
            binding.callPushItem.setChecked(false)
            UserConfig.instance!!.isCallPushEnabled = false
        } else {
            UserConfig.instance!!.isCallPushEnabled = setting.callSwitch
            binding.callPushItem.setChecked(setting.callSwitch)
        }

        // Persists the isCallPushEnabled value written just above.
        UserConfig.instance!!.save()

        val isConnected = BleOperateManager.getInstance().isConnected()
        if (isConnected) {
            // With battery 80 this shows the formatted qc_text_33 string followed by "%".
            binding.batteryText.text = QCApplication.getContext()
                .getString(R.string.qc_text_33, UserConfig.instance!!.battery) + "%"
        } else {
            binding.batteryText.text = "--"
        }
    }
}
