package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

/** The home temperature card, body (13) or both kinds (21): the day's readings. */
class LastBodyTemperatureItem(private val type: Int = MultipleItem.Qc_BodyTemperature) : MultiItemEntity {
    var date = DateUtil()
    var data: List<TemperatureBean> = emptyList()

    class TemperatureBean(var temperature: Float = 0f)

    override val itemType: Int
        get() = type
}
