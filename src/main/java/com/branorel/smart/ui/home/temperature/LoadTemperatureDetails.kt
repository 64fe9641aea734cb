/*
 * Loads the current month's temperature schemes from the repository into the activity's detail
 * cache and logs them as JSON. It can be used as a (TemperatureBodyActivity) -> Unit function.
 */
package com.branorel.smart.ui.home.temperature

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository

object LoadTemperatureDetails : Function1<TemperatureBodyActivity, Unit> {
    override fun invoke(activity: TemperatureBodyActivity) {
        activity.detailCache = TemperatureRepository.getInstance().getTemperatureSchemes(DateUtil().year, DateUtil().month)
        XLog.e(Gson().toJson(activity.detailCache))
    }
}
