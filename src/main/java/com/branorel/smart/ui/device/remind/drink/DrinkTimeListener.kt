/*
 * Stores the chosen minute of the day in the drink slot at index and republishes the activity's
 * setting through the view model, sending no device command.
 */
package com.branorel.smart.ui.device.remind.drink

import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.pref.UserConfig

class DrinkTimeListener(
    private val index: Int,
    private val activity: DrinkActivity
) : BottomTimeDialog.TimeListener {
    override fun onTimeSelected(minute: Int) {
        val setting = activity.deviceSetting.apply {
            drinkArray[index].time = minute
        }
        activity.viewModel.saveDrinkSettingNotExecCmd(UserConfig.instance!!.deviceAddressNoClear, setting)
    }
}
