/*
 * Looks up one day's sport-plus detail and passes the fragment a DaySportPlusDetailUi for it, or
 * DaySportPlusDetailEmpty when none is found, through ktxRunOnUi.
 */
package com.branorel.smart.ui.home.step.day

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository

internal class DaySportPlusDetailTask(private val start: DateUtil) : (RingDayStepFragment) -> Unit {
    override fun invoke(current: RingDayStepFragment) {
        // Both bounds are start, which limits the query to that single day.
        val detail = SportPlusRepository.getInstance().findDetailBetween(start, start)
        if (detail != null) {
            current.ktxRunOnUi(DaySportPlusDetailUi(detail))
        } else {
            current.ktxRunOnUi(DaySportPlusDetailEmpty)
        }
    }
}
