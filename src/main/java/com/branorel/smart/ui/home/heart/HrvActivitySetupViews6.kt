/*
 * Reacts to a chosen date: it shows it on the date switch, logs it, starts the view model query
 * and a background manual query for it, stores it as the current date, and shows the today views
 * only for today.
 */
package com.branorel.smart.ui.home.heart

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnBg

internal class HrvActivitySetupViews6(
    private val activity: HrvActivity
) : (DateUtil) -> Unit {
    override fun invoke(it: DateUtil) {
        activity.binding.apply {
            dateSwitch.setDateUtil(it)
            XLog.e(it.getY_M_D())
            activity.viewModel.queryPressureByDate(it)
            activity.runOnBg(QueryManualPressureBg(it))
            // Both queries take the day from the argument, so they do not depend on this
            // assignment coming first.
            activity.dateUtil = it
            if (it.isToday) {
                todayLayout.visibility = View.VISIBLE
                todayDivider.visibility = View.VISIBLE
            } else {
                todayLayout.visibility = View.GONE
                todayDivider.visibility = View.GONE
            }
        }
    }
}
