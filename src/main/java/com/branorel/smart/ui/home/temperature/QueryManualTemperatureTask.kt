/*
 * Loads the stored manual temperature readings for one day, runs where it is invoked, and hands
 * the results to the UI thread. It replaces the view model's detail list there, then refreshes the
 * record views.
 */
package com.branorel.smart.ui.home.temperature

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.home.temperature.bean.AppTemperatureDetailBean

/**
 * Loads the manual temperature readings of a day into the view model, then refreshes the UI.
 */
class QueryManualTemperatureTask(private val dateUtil: DateUtil):(TemperatureActivity)->Unit{
    override fun invoke(activity: TemperatureActivity) {
        with(TemperatureRepository.instance) {
            val daoTemperatures = getManualTemperatures(0, dateUtil)
            val details = daoTemperatures.map {
                AppTemperatureDetailBean(
                    value = it.temperature,
                    time =  it.timestamp
                )
            }
            // The shared list is replaced on the UI thread, the same thread the adapter reads it
            // from.
            activity.ktxRunOnUi {
                activity.viewModel.temperatureDetails.clear()
                activity.viewModel.temperatureDetails.addAll(details)
            }
            // This is posted after the list replacement and reads the list size, so it depends on
            // that order.
            activity.ktxRunOnUi(QueryManualTemperatureUiUpdate(dateUtil))
        }
    }
}
