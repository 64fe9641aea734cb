/*
 * Saves one day's manual heart-rate readings for the stored device address, keyed by the date's
 * Y_M_D string. The readings are stored as a JSON list of minute/value pairs.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.ManualHeartEntity

/**
 * 手动心率落库逻辑：
 * - 按日期保存手动心率数据。
 */
class SaveManualHeartRateAction(
    private val date: DateUtil,
    private val rate: ManualHeartRate,
) : Function1<HeartRateDetailRepository, Unit> {
    override fun invoke(repository: HeartRateDetailRepository) {
        // Pairs follow the minute array's indices. Missing data values become 0. For example,
        // minutes [10,20,30] with data [72,75] give values 72, 75 and 0.
        repository.manualHeartDao.insert(
            ManualHeartEntity(
                UserConfig.Companion.getInstance().deviceAddressNoClear,
                date.getY_M_D(),
                rate.getMinuteArray().indices
                    .map { ManualHeartRate.DetailBean(rate.getMinuteArray()[it], rate.getData().getOrElse(it) { 0 }) }
                    .toJson2())
        )
    }
}
