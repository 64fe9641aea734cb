/*
 * Loads the manual temperature readings for one date in the activity's current display mode and
 * turns each into a detail bean. It then hands the beans to the UI thread, which replaces the view
 * model's list and refreshes the screen.
 */
package com.branorel.smart.ui.home.temperature

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.home.temperature.bean.AppTemperatureDetailBean

class ManualTemperatureQuery(
    private val date: DateUtil,
) : (TemperatureBothActivity) -> Unit {
    override fun invoke(activity: TemperatureBothActivity) {
        val entities = TemperatureRepository.getInstance().getManualTemperatures(activity.displayMode.toManualTemperatureType(), date)
        val beans = ArrayList<AppTemperatureDetailBean>()
        entities.forEach { entity ->
            beans.add(
                AppTemperatureDetailBean(
                    entity.temperature,
                    entity.timestamp
                )
            )
        }
        // Submitted before ManualTemperatureUiUpdate, which reads this list to decide which
        // containers to show.
        activity.ktxRunOnUi {
            activity.viewModel.manualTemperatureList.clear()
            activity.viewModel.manualTemperatureList.addAll(beans)
        }
        activity.ktxRunOnUi(ManualTemperatureUiUpdate(date))
    }
}
