package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

/** The home HRV card: the last index; no bean, no data. */
class LastHrvItem : MultiItemEntity {
    var viewBean: ViewBean? = null

    class ViewBean(var date: DateUtil = DateUtil(), var index: Int = 0)

    override val itemType: Int
        get() = MultipleItem.Qc_HRV
}
