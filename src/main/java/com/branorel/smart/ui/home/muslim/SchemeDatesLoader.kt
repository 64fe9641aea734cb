/*
 * Loads one month's marked days from MuslimRepository into the activity's schemeDates on the
 * calling thread. It then uses View.post, so the calendar applies them on its UI thread.
 */
package com.branorel.smart.ui.home.muslim

import com.haibin.calendarview.CalendarView
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository

class SchemeDatesLoader(private val year:Int,private val month:Int,private val calendarView: CalendarView):(MuslimActivity,)->Unit{
    override fun invoke(activity: MuslimActivity) {
        activity.schemeDates = MuslimRepository.instance.getMonthMap(year,month)
        calendarView.post { calendarView.setSchemeDate(activity.schemeDates) }
    }

}
