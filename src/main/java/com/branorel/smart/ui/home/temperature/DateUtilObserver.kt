/*
 * Observer that applies a new date to the activity field, the date switcher and the screen data,
 * in that order.
 */
package com.branorel.smart.ui.home.temperature

import com.lanriren.qc_utils.date.DateUtil

internal class DateUtilObserver(
    private val activity: TemperatureBothActivity
) : Function1<DateUtil, Unit> {
    override fun invoke(dateUtil: DateUtil) {
        activity.dateUtil = dateUtil
        activity.binding.dateSwitchView.setDateUtil(dateUtil)
        TemperatureBothActivity.updateForDate(activity, dateUtil)
    }
}
