/*
 * Routes checked-state changes from switches on several screens through one listener, picking a
 * branch by kind and casting target and extra to that screen's objects. Each branch writes the new
 * state into the screen's deviceSetting or into UserConfig, then shows or hides the views that
 * depend on it. Some branches persist right away through a view model's saveSetting, keyed by the
 * stored device address. Others only change deviceSetting in memory. The casts depend on kind
 * being paired with matching objects; a wrong pair throws ClassCastException on the first change.
 * Any kind outside 0 to 6 goes to the DeviceFragment branch.
 */
package com.realsil.sdk.bbpro.listeners6

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.permission.requestPhonePermissions
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityDrinkBinding
import com.branorel.smart.databinding.ActivityHealthyCheckBinding
import com.branorel.smart.databinding.ActivityLongSitBinding
import com.branorel.smart.databinding.ActivityRemindMuslimBinding
import com.branorel.smart.databinding.ActivityScreenSettingBinding
import com.branorel.smart.databinding.FragmentDeviceBinding
import com.branorel.smart.ui.breath.BreathTrainingActivity
import com.branorel.smart.ui.device.DeviceFragment
import com.branorel.smart.ui.device.more.HealthyCheckActivity
import com.branorel.smart.ui.device.remind.drink.DrinkActivity
import com.branorel.smart.ui.device.remind.longsit.LongSitActivity
import com.branorel.smart.ui.device.screen.ScreenSettingActivity
import com.branorel.smart.ui.home.muslim.MuslimRemindActivity
import com.branorel.smart.ui.mine.login.LoginActivity

// kind selects which screen's switch is handled; target and extra are that screen's captured objects
class SwitchCheckedListener(val target: Any, val kind: Int, val extra: Any) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as HealthyCheckActivity
                val binding = extra as ActivityHealthyCheckBinding
                // Acts only while the button is pressed, so changes set from code without a touch
                // are ignored here.
                if (buttonView.isPressed) {
                    if (BleOperateManager.getInstance().isConnected) {
                        // The flag is stored as an integer: checked gives 1, unchecked gives 0.
                        activity.deviceSetting.open = if (isChecked) 1 else 0
                        binding.vListBg.visibility = if (isChecked) View.VISIBLE else View.GONE
                        activity.viewModel.saveSetting(UserConfig.instance!!.deviceAddressNoClear, activity.deviceSetting)
                        activity.setUiAndAction()
                    } else {
                        // With no connection, the switch is set back to match the stored open
                        // flag, so the UI never shows a state that was not saved.
                        activity.binding.cbHr.isChecked = activity.deviceSetting.open == 1
                        showToast(activity.getString(R.string.qc_text_75), 0)
                    }
                }
            }

            1 -> {
                val binding = target as ActivityRemindMuslimBinding
                val activity = extra as MuslimRemindActivity
                binding.longSitGroup.run { if (isChecked) show(this) else hide(this) }
                // The pray reminder state is only kept in deviceSetting here; nothing is saved in
                // this branch.
                activity.deviceSetting.prayRemindSwitch = isChecked
            }

            2 -> {
                val activity = target as DrinkActivity
                val binding = extra as ActivityDrinkBinding
                activity.deviceSetting.drinkSwitch = isChecked
                if (isChecked) {
                    binding.llSmartSetting.show()
                } else {
                    binding.llSmartSetting.hide()
                    // Turning the drink reminder off also clears the switch of the first eight
                    // drinkArray entries; drinkArray needs at least eight items or this throws an
                    // index error.
                    for (i in 0..<8) {
                        activity.deviceSetting.drinkArray[i].switch = false
                    }
                }
            }

            3 -> {
                val activity = target as LoginActivity
                // Here extra is the message text that is shown when the agreement is not accepted.
                val missingAgreement = extra as String
                // Unchecking leaves the error line unchanged.
                if (isChecked) {
                    // The error line is cleared only when it still holds exactly the
                    // missingAgreement text; any other error is kept.
                    if (activity.binding.tvError.text.toString() == missingAgreement) {
                        activity.binding.tvError.text = ""
                    }
                }
            }

            4 -> {
                val userConfig = target as UserConfig
                val activity = extra as BreathTrainingActivity
                val switchON = isChecked
                userConfig.breathKeepScreenOn = switchON
                // The preference is saved before it is applied, so the keep-screen-on choice holds
                // on the next visit.
                userConfig.save()
                activity.setKeepScreenOn(switchON)
            }

            5 -> {
                val binding = target as ActivityLongSitBinding
                val activity = extra as LongSitActivity
                binding.longSitGroup.run { if (isChecked) show(this) else hide(this) }
                // As in kind 1, the switch state is only stored in memory here, with no save call.
                activity.deviceSetting.longSitSwitch = isChecked
            }

            6 -> {
                val activity = target as ScreenSettingActivity
                val binding = extra as ActivityScreenSettingBinding
                XLog.e("----2")
                // Kind 6 is the only branch that sets screenSetting; on the unchecked path the
                // three screen options are hidden, not reset.
                activity.deviceSetting.screenSetting = isChecked
                binding.apply {
                    if (isChecked) {
                        qcSettingWear.visibility = View.VISIBLE
                        qcSettingScreenTime.visibility = View.VISIBLE
                        qcSettingLight.visibility = View.VISIBLE
                        qcScreenSetting.setUnderLineVisible(true)
                    } else {
                        qcSettingWear.visibility = View.GONE
                        qcSettingScreenTime.visibility = View.GONE
                        qcSettingLight.visibility = View.GONE
                        qcScreenSetting.setUnderLineVisible(false)
                    }
                }
                // The whole deviceSetting is saved on every toggle, in both directions.
                activity.longSitViewModel.saveSetting(UserConfig.instance!!.deviceAddressNoClear, activity.deviceSetting)
            }

            else -> {
                val fragment = target as DeviceFragment
                val binding = extra as FragmentDeviceBinding
                if (isChecked) {
                    // Turning on does not set callSwitch here; the permission request is started,
                    // and CallPermissionCallback handles its result.
                    requestPhonePermissions(fragment.activity as FragmentActivity, fragment.CallPermissionCallback())
                } else {
                    // Turning off clears the call switch in three places: deviceSetting, the push
                    // toggle and the saved UserConfig flag.
                    fragment.deviceSetting.callSwitch = false
                    binding.togglePush.isChecked = false
                    UserConfig.instance!!.callPushEnabled = false
                    UserConfig.instance!!.save()
                }
                // The save runs on both paths, right after the permission request call returns, so
                // it stores whatever callSwitch deviceSetting holds at that moment.
                fragment.viewModel.saveSetting(UserConfig.instance!!.deviceAddressNoClear, fragment.deviceSetting)
            }
        }
    }
}
