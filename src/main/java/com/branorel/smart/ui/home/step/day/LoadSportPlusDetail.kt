/*
 * Looks up the sport detail for a single date. It hands ShowSportPlusDetail to ktxRunOnUi when a
 * detail is found, and HideSportPlusRow when none is.
 */
package com.branorel.smart.ui.home.step.day

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository

class LoadSportPlusDetail(private val start: DateUtil) : (DayStepFragment) -> Unit {
    override fun invoke(fragment: DayStepFragment) {
        val ins = SportPlusRepository.instance
        // Start and end are the same date, so the lookup covers one day.
        val end: DateUtil = start
        val detail: SportPlusDetail? = ins.findDetailBetween(start, end)
        if (detail != null) {
            fragment.ktxRunOnUi(ShowSportPlusDetail(detail))
        } else {
            fragment.ktxRunOnUi(HideSportPlusRow)
        }
    }
}
