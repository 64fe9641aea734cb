/*
 * Reads the stored manual HRV records for one date and the bound device address, and turns each
 * record into a HeartRateDetailBean. On the UI thread it then replaces the view model's items and
 * hands off to QueryManualPressureUi.
 */
package com.branorel.smart.ui.home.heart

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean

internal class QueryManualPressureBg(
    private val date: DateUtil
) : (HrvActivity) -> Unit {
    /**
     * Runs on a background thread: it reads storage, then refills the shared item list on the UI
     * thread.
     */
    override fun invoke(activity: HrvActivity) {
        val devAddress = UserConfig.getInstance().deviceAddressNoClear
        val list = HRVRepository.getInstance().queryManualByDate(
            devAddress,
            date.y_M_D
        )
        val beans = list.map {
            HeartRateDetailBean(it.timestamp.toLong(), it.hrv)
        }
        activity.ktxRunOnUi {
            // The clear and refill sit in one UI-thread block, and the adapter is only told in
            // QueryManualPressureUi.
            activity.viewModel().items.clear()
            activity.viewModel().items.addAll(beans)
            QueryManualPressureUi(date).invoke(activity)
        }
    }
}
