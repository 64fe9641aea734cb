/*
 * Handles a day picked in the calendar. A future day is rejected with a toast. Any other day
 * becomes the activity's current date: the date switcher is synced, the view-model query starts,
 * and the today-only measuring section is shown only for today. The manual readings are then
 * reloaded through ktxRunOnBgFix.
 */
package com.branorel.smart.ui.home.temperature

import android.view.View
import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.view.showToast

// 日历选择事件动作：切换到所选日期并重新查询
class CalendarSelectAction(
    private val calendar: Calendar,
    private val activity: TemperatureBodyActivity,
) : (TemperatureBodyActivity.CalendarSelectListener) -> Unit {
    override fun invoke(listener: TemperatureBodyActivity.CalendarSelectListener) {
        val dateUtil = DateUtil(calendar.year, calendar.month, calendar.day)
        // A future day returns here, so the activity's date, views and queries are left unchanged.
        if (dateUtil.futureDate()) {
            val tip = activity.getString(R.string.qc_text_229)
            tip.showToast(0)
            return
        }
        // This is set first because the date switcher and queryTemperatureByDate both read
        // activity.dateUtil.
        activity.dateUtil = dateUtil
        XLog.e(dateUtil.y_M_D)
        activity.binding.dateSwitchView.setDateUtil(activity.dateUtil)
        activity.viewModel.queryTemperatureByDate(activity.dateUtil)
        
        if (dateUtil.isToday()) {
            activity.binding.todayMeasureLayout.visibility = View.VISIBLE
            activity.binding.todayMeasureHeader.visibility = View.VISIBLE
        } else {
            activity.binding.todayMeasureLayout.visibility = View.GONE
            activity.binding.todayMeasureHeader.visibility = View.GONE
        }
        // QueryManualTemperatureAction fetches the readings, then posts the list refill and
        // QueryResultUpdate back to the UI thread.
        activity.ktxRunOnBgFix(QueryManualTemperatureAction(dateUtil))
    }
}
