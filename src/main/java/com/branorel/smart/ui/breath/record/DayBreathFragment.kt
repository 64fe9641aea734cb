/*
 * Day mode of the breath record screen: it supplies the layout and the first anchor, and wires the
 * QDateSwitchView. Picking another day replaces the anchor and reloads. applyDateUtil writes the
 * anchor back into the same view on every load.
 */
package com.branorel.smart.ui.breath.record

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.breath.util.BreathRecordMode
import com.realsil.sdk.bbpro.click2.ClickDispatcher

class DayBreathFragment : BaseBreathRecordFragment(
    R.layout.fragment_day_breath,
    BreathRecordMode.DAY
) {

    /**
     * The no-argument DateUtil is the anchor for the first load.
     */
    override fun createDateUtil(): DateUtil = DateUtil()

    override fun setupDateSwitch() {
        val dateSwitchView = findRootViewById(R.id.qc_date_change) as QDateSwitchView
        dateSwitchView.setDateListener(object : QDateSwitchView.QDateBefore {
            // isBefore is ignored. loadRecords also pushes this dateUtil back into the switch view
            // through applyDateUtil.
            override fun clickBefore(isBefore: Boolean,dateUtil: DateUtil) {
                anchorDate = dateUtil
                loadRecords()
            }

        })
        // The calendar dialog of the record screen opens on the anchor day (ClickDispatcher branch 0).
        dateSwitchView.setCalendarClick { ClickDispatcher(this, 0).onClick(dateSwitchView) }
    }

    /**
     * The view is looked up again on each call rather than cached.
     */
    override fun applyDateUtil(dateUtil: DateUtil) {
        (findRootViewById(R.id.qc_date_change) as QDateSwitchView).setDateUtil(dateUtil)
    }

    companion object
}
