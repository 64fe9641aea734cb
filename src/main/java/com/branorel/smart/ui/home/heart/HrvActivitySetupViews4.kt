/*
 * Applies a device setting to the HRV switch: it stores the setting on the activity, sets the
 * checked state, and builds the sub-text from a label and the formatted interval.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.R
import com.branorel.smart.ui.base.bean.device.DeviceSetting

internal class HrvActivitySetupViews4(
    private val activity: HrvActivity
) : (DeviceSetting) -> Unit {
    override fun invoke(setting: DeviceSetting) {
        activity.setting = setting
        activity.binding.hrvSwitch.isChecked = setting.hrvEnable

        // format gets the interval plus three string builders that wrap activity resources.
        val intervalText = format(
            setting.hrvInterval,
            HrvActivitySetupViews4Lambda1(activity),
            HrvActivitySetupViews4Lambda2(activity),
            HrvActivitySetupViews4Lambda3(activity)
        )

        activity.binding.hrvSwitch.setLeftSubText(
            "${activity.getString(R.string.qc_text_8075)}\n$intervalText"
        )
    }
}
