/*
 * Month view of the breath record screen. It gives BaseBreathRecordFragment its layout and MONTH
 * mode, and starts from the first day of the month of a fresh DateUtil. It also wires the month
 * switch view so that each date change re-anchors the screen to that month's first day and reloads
 * the records.
 */
package com.branorel.smart.ui.breath.record

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.ui.base.view.QDateMonthSwitchView
import com.branorel.smart.ui.breath.util.BreathRecordMode
import com.realsil.sdk.bbpro.click2.ClickDispatcher

class MonthBreathFragment : BaseBreathRecordFragment(
    R.layout.fragment_month_breath, BreathRecordMode.MONTH
) {
    override fun createDateUtil(): DateUtil = DateUtil.getFirstDayOfMonth(DateUtil())

    override fun setupDateSwitch() {
        val view = findRootViewById(R.id.qc_date_change) as QDateMonthSwitchView
        view.setDateListener(object : QDateMonthSwitchView.QDateBefore {
            override fun onDateChanged(dateUtil: DateUtil) {
                // The reported date is normalized to its month's first day, so anchorDate stays in
                // the same form createDateUtil produces, whatever day inside the month the view
                // passes.
                anchorDate = DateUtil.getFirstDayOfMonth(dateUtil)
                loadRecords()
            }
        })
        view.setCalendarClick(ClickDispatcher(this, 1))
    }

    /**
     * Pushes an externally chosen date back into the same qc_date_change view, so the header
     * matches the anchor.
     */
    override fun applyDateUtil(dateUtil: DateUtil) {
        (findRootViewById(R.id.qc_date_change) as QDateMonthSwitchView)
            .setMonth(dateUtil)
    }

    companion object
}
