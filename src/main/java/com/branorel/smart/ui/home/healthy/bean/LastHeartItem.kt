package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

/** The home heart rate card: the last reading and the day's range; no bean, no data. */
class LastHeartItem : MultiItemEntity {
    var viewBean: ViewBean? = null

    class ViewBean(var date: DateUtil = DateUtil(), var hr: Int = 0, var indexMin: Int = 0, var indexMax: Int = 0)

    override val itemType: Int
        get() = MultipleItem.Qc_Heart
}
