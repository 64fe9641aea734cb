/*
 * Week view of the breath record screen. It gives BaseBreathRecordFragment its layout and WEEK
 * mode, and starts from DateUtil.firstDayOfWeek(). It also wires the week switch view so that
 * every date change becomes the new anchor and triggers loadRecords.
 */
package com.branorel.smart.ui.breath.record

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.ui.base.view.QDateWeekSwitchView
import com.branorel.smart.ui.breath.util.BreathRecordMode
import com.realsil.sdk.bbpro.click2.ClickDispatcher

class WeekBreathFragment : BaseBreathRecordFragment(
    R.layout.fragment_week_breath, BreathRecordMode.WEEK
) {
    override fun createDateUtil(): DateUtil = DateUtil.firstDayOfWeek()

    override fun setupDateSwitch() {
        val view = findRootViewById(R.id.qc_date_change) as QDateWeekSwitchView
        view.setDateListener(object : QDateWeekSwitchView.QDateBefore {
            override fun onDateChanged(dateUtil: DateUtil) {
                // Unlike the month variant, the date from the week view is stored as the anchor
                // without any normalization, so the view is relied on to report a week start.
                anchorDate = dateUtil
                loadRecords()
            }
        })
        view.setCalendarClick(ClickDispatcher(this, 2))
    }

    /**
     * Sets the switch view's displayed week start from the given date, the counterpart of the
     * listener above.
     */
    override fun applyDateUtil(dateUtil: DateUtil) {
        (findRootViewById(R.id.qc_date_change) as QDateWeekSwitchView)
            .setWeekDayStart(dateUtil)
    }

    companion object
}
