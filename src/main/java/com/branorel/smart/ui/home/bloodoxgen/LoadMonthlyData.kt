/*
 * Fetches the repository's month data for the activity's current year and month, so currentDate
 * must be set before invoking.
 */
package com.branorel.smart.ui.home.bloodoxgen

import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository

object LoadMonthlyData : (BloodOxygenActivity) -> Unit {

    override fun invoke(activity: BloodOxygenActivity) {
        activity.monthData = BloodOxygenRepository.getInstance().queryMonthData(
            activity.currentDate.year,
            activity.currentDate.month
        )
    }
}
