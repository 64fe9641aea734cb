/*
 * Fills the activity's heartRateCache with the repository's scheme map for the year and month of
 * fresh DateUtil instances, replacing any earlier map.
 */
package com.branorel.smart.ui.home.heart

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository

object HeartHistoryLoader : Function1<HeartActivity, Unit> {
    override fun invoke(activity: HeartActivity) {
        activity.heartRateCache =
            HeartRateDetailRepository.getInstance()
                .getSchemeMapForMonth(
                    DateUtil().year,
                    DateUtil().month
                )
    }
}
