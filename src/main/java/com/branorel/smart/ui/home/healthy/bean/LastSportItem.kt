package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

/** The home sport card: the last workout (distance in metres, duration in ms); none, no data. */
class LastSportItem : MultiItemEntity {
    var date = DateUtil()
    var data: SportBean? = null

    class SportBean(var sportType: Int = 0, var heartValue: Int = 0, var distance: Int = 0, var duration: Long = 0)

    override val itemType: Int
        get() = MultipleItem.Qc_Sport
}
