package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

/** The home breathing card: the last session; none, no data. */
class LastBreathItem : MultiItemEntity {
    var date = DateUtil()
    var lastRecord: Record? = null

    class Record(var average: Int = 0, var duration: Int = 0, var count: Int = 0)

    override val itemType: Int
        get() = MultipleItem.Qc_Breath
}
