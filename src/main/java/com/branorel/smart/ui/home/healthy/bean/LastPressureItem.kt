package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

/** The home stress card: the day's readings, the full-day ones preferred. */
class LastPressureItem : MultiItemEntity {
    var date = DateUtil()
    var fullStressData: List<StressBean> = emptyList()
    var stressData: List<StressBean> = emptyList()

    class StressBean(var stress: Int = 0)

    override val itemType: Int
        get() = MultipleItem.Qc_Pressure
}
