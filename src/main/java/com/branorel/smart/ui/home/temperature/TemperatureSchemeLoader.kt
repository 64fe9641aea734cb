/*
 * Loads the temperature schemes for the year and month of a new DateUtil from the repository into
 * the activity's cache.
 */
package com.branorel.smart.ui.home.temperature

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository

internal object TemperatureSchemeLoader : Function1<TemperatureBothActivity, Unit> {
    override fun invoke(activity: TemperatureBothActivity) {
        activity.valueCache =
            TemperatureRepository.getInstance().getTemperatureSchemes(
                DateUtil().year,
                DateUtil().month
            )
        // The cached result is logged as JSON through Gson.
        XLog.e(Gson().toJson(activity.valueCache))
    }
}
