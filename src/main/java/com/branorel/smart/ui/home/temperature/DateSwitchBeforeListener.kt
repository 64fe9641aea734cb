/*
 * Handles a "previous" tap on the day switcher by moving the switcher, the activity's current date
 * and the displayed data to the given date.
 */
package com.branorel.smart.ui.home.temperature

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.view.QDateSwitchView

class DateSwitchBeforeListener(
    val dateSwitchView: QDateSwitchView,
    val activity: TemperatureBothActivity
) : QDateSwitchView.QDateBefore {
    override fun clickBefore(b: Boolean, dateUtil: DateUtil) {
        dateSwitchView.setDateUtil(dateUtil)
        activity.dateUtil = dateUtil
        // Runs last, after the activity's date has been set.
        TemperatureBothActivity.updateForDate(activity, dateUtil)
    }
}
