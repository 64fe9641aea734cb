/*
 * Handles a day picked on the calendar for MainActivity. It builds a DateUtil from the picked
 * year, month and day and stores it as the activity's currentDate. It then either shows a short
 * toast for a future date or posts a CalendarNotifyEvent carrying that date.
 */
package com.branorel.smart.ui.activity

import android.widget.Toast
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.view.showToast
import org.greenrobot.eventbus.EventBus

/**
 * 日历选择回调动作
 */
class CalendarSelectAction(
    private val calendar: Calendar,
    private val activity: MainActivity
) : (MainActivity.CalendarSelectListener) -> Unit {

    override fun invoke(listener: MainActivity.CalendarSelectListener) {
        val d = DateUtil(calendar.year, calendar.month, calendar.day)
        // This is set before the future check, so currentDate holds the picked day even when the
        // toast path returns without posting.
        activity.currentDate = d

        if (d.futureDate()) {
            val msg = activity.getString(R.string.qc_text_229)
            showToast(msg, Toast.LENGTH_SHORT)
            return
        }

        EventBus.getDefault().post(CalendarNotifyEvent(d))
    }
}
