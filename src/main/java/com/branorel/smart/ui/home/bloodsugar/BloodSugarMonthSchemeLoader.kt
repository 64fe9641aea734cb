/*
 * Recomputes the activity's schemeMap from the repository for the year and month of its
 * currentDate, on whatever thread invokes it.
 */
package com.branorel.smart.ui.home.bloodsugar

import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository

internal object BloodSugarMonthSchemeLoader : (BloodSugarActivity) -> Unit {
    override fun invoke(host: BloodSugarActivity): Unit {
        host.schemeMap = BloodSugarRepository.getInstance().buildMonthSchemes(host.currentDate.year, host.currentDate.month)
    }
}
