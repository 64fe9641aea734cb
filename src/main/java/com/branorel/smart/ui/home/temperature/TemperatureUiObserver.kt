/*
 * Observer for temperature UI state. It keeps the raw list on the activity, draws the
 * mode-converted list on the chart and refreshes the summary.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel

internal class TemperatureUiObserver(
    private val activity: TemperatureBothActivity
) : Function1<TemperatureViewModel.TemperatureUI, Unit> {
    override fun invoke(ui: TemperatureViewModel.TemperatureUI) {
        activity.dataList = ui.dataList
        val list = activity.convertForMode(ui.dataList)
        val today = activity.dateUtil.isToday
        // The !! throws if UserConfig has no instance, and the chart is then never updated.
        val temperatureEnabled = UserConfig.getInstance()!!.temperatureEnabled
        activity.binding.temperatureChart.setChartData(list, today, temperatureEnabled)
        activity.updateSummary(ui.dataList)
    }
}
