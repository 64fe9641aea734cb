/*
 * Loads the current month's temperature schemes from TemperatureRepository into the activity's
 * resultMap and logs them as JSON.
 */
package com.branorel.smart.ui.home.temperature

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository

internal object LoadTemperatureData : Function1<TemperatureActivity, Unit> {
    override fun invoke(activity: TemperatureActivity) {
        activity.resultMap = TemperatureRepository.getInstance().getTemperatureSchemes(
            DateUtil().year, DateUtil().month
        )

        XLog.e(Gson().toJson(activity.resultMap))
    }
}
