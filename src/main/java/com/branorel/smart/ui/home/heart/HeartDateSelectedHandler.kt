/*
 * Handles a selected date. It stores the date as currentDate, shows b and c only when that date
 * isToday, and otherwise hides them. It then passes the date to h, to the view model and to
 * queryManualHeart, in that order.
 */
package com.branorel.smart.ui.home.heart

import android.view.View
import com.lanriren.qc_utils.date.DateUtil

class HeartDateSelectedHandler(
    private val activity: HeartActivity
) : Function1<DateUtil?, Unit> {
    override fun invoke(date: DateUtil?) {
        activity.currentDate = date!!
        if (activity.currentDate.isToday) {
            activity.binding.b.visibility = View.VISIBLE
            activity.binding.c.visibility = View.VISIBLE
        } else {
            activity.binding.b.visibility = View.GONE
            activity.binding.c.visibility = View.GONE
        }
        activity.binding.h.dateUtil = date
        activity.viewModel.setDate(date)
        activity.queryManualHeart(date)
    }
}
