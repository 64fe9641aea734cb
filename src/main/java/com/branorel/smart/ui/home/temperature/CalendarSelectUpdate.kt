/*
 * Applies a day picked in the calendar. A future date shows a toast and changes nothing. Any other
 * date becomes the activity's current date, reloads that day's chart, shows the measure and tips
 * panels only for today, and loads manual readings in the background.
 */
package com.branorel.smart.ui.home.temperature

import android.view.View
import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.view.showToast

/**
 * Applies a date picked in the calendar: rejects future dates, otherwise switches the screen to that day.
 */
class CalendarSelectUpdate(private val wCalendar: Calendar,private val activity: TemperatureActivity):(TemperatureActivity.CalendarSelectListener)->Unit{
    override fun invoke(listener: TemperatureActivity.CalendarSelectListener) {
        with(activity){
            val dateUtil = DateUtil(wCalendar.year,wCalendar.month,wCalendar.day)
            if (dateUtil.futureDate()) {
                showToast(getString(R.string.qc_text_229), 0)
                return
            }
            // This is assigned before the switch view and view model read this.dateUtil, so both
            // get the new day.
            this.dateUtil = dateUtil
            XLog.e(dateUtil.y_M_D)
            binding.dateSwitch.setDateUtil(this.dateUtil)
            viewModel.loadTemperatureData(this.dateUtil)
            if (dateUtil.isToday) {
                binding.layoutTodayMeasure.visibility = View.VISIBLE
                binding.layoutTodayTips.visibility = View.VISIBLE
            } else {
                binding.layoutTodayMeasure.visibility = View.GONE
                binding.layoutTodayTips.visibility = View.GONE
            }
            // The task reads the day's manual readings off the UI thread, then posts the list and
            // view updates back.
            this.ktxRunOnBgFix(QueryManualTemperatureTask(dateUtil))
        }
    }
}
