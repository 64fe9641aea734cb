/*
 * Switches the week/month screen between modes: mode 0 selects week and any other value selects
 * month. It then refreshes the tab colors, the switch visibility and the data, in that order.
 */
package com.realsil.sdk.bbpro.bodybattery

import android.view.View
import com.branorel.smart.ui.home.bodybattery.BodyBatteryWeekMonthActivity

class BodyBatteryWeekMonthClickListener(private val activity: BodyBatteryWeekMonthActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.isMonthMode = false
                activity.updateTabColors()
                activity.updateSwitchVisibility()
                activity.loadData()
            }
            else -> {
                activity.isMonthMode = true
                activity.updateTabColors()
                activity.updateSwitchVisibility()
                activity.loadData()
            }
        }
    }
}
