package com.branorel.smart.ui.home.temperature

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.home.temperature.bean.AppTemperatureDetailBean

// 查询手动测试的体温
class QueryManualTemperatureAction(
    private val date: DateUtil
) : (TemperatureBodyActivity) -> Unit {
    /**
     * Runs off the UI thread, since the repository read is synchronous; the UI is updated only
     * through ktxRunOnUi.
     */
    override fun invoke(activity: TemperatureBodyActivity) {
        val items = TemperatureRepository.getInstance().getManualTemperatures(0, date)
        // The shared list is cleared and refilled on the UI thread, so readings from a previously
        // selected date never remain.
        val beans = items.map { AppTemperatureDetailBean(it.temperature, it.timestamp) }
        activity.ktxRunOnUi {
            activity.viewModel.manualTemperatureList.clear()
            activity.viewModel.manualTemperatureList.addAll(beans)
        }
        activity.ktxRunOnUi(QueryResultUpdate(date))
    }
}
