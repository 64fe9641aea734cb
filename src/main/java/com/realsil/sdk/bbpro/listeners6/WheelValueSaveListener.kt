/*
 * Handles the selection from a bottom wheel dialog on the health-check screen by parsing the
 * chosen list entry as an integer interval and writing it into the activity's deviceSetting. The
 * two public constructors differ only in argument order: (context, list) gives kind 1 and (list,
 * context) gives kind 0.
 */
package com.realsil.sdk.bbpro.listeners6

import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.more.HealthyCheckActivity

// kind 0 applies the temperature detection interval, kind 1 the temperature reminder interval
class WheelValueSaveListener private constructor(
    val kind: Int,
    val context: HealthyCheckActivity,
    val list: List<String>
) : BottomWheelViewDialog.SaveClickListener {

    constructor(context: HealthyCheckActivity, list: List<String>) : this(1, context, list)

    constructor(list: List<String>, context: HealthyCheckActivity) : this(0, context, list)

    override fun onSelected(index: Int) {
        when (kind) {
            0 -> {
                val activity = context
                // List entries must parse as integers, or toInt throws NumberFormatException. An
                // entry of 99 turns detection off; for example, "30" turns detection on and sets
                // the interval to 30.
                val itemV = list[index].toInt()
                activity.deviceSetting.run {
                    tempDetection = itemV != 99
                    tempInterval = itemV
                }
                activity.binding.apply {
                    // The switch is updated from the stored flag, so it shows the result of the 99
                    // check.
                    tempIntervalSwitch.isChecked = activity.deviceSetting.tempDetection
                    wheelSetTempInterval.setRightText(activity.intervalText(itemV))
                }
                // Kind 0 finishes through syncTempDetection, while kind 1 saves through
                // saveTempSetting.
                activity.syncTempDetection()
            }

            else -> {
                val activity = context
                activity.deviceSetting.tempRemindInterval = list[index].toInt()
                activity.binding.wheelSetTempRemindInterval.setRightText(activity.intervalText(activity.deviceSetting.tempRemindInterval))
                activity.viewModel.saveTempSetting(UserConfig.instance!!.deviceAddressNoClear, activity.deviceSetting)
            }
        }
    }
}
