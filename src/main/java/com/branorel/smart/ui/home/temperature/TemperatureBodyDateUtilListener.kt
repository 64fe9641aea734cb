/*
 * Applies a newly picked date: it stores the date on the host, then refreshes the selector and
 * both temperature queries.
 */
package com.branorel.smart.ui.home.temperature

import com.lanriren.qc_utils.date.DateUtil

internal class TemperatureBodyDateUtilListener(private val host: TemperatureBodyActivity) :
    (DateUtil) -> Unit {
    override fun invoke(p1: DateUtil) {
        host.dateUtil = p1
        host.binding.dateSelector.setDateUtil(p1)
        host.viewModel.queryTemperature(p1)
        host.queryManualTemperature(p1)
    }
}
