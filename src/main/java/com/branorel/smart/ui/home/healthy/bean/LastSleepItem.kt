package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

/** The home sleep card: the day's total sleep in minutes. */
class LastSleepItem : MultiItemEntity {
    var date = DateUtil()
    var totalSleepMinutes = 0

    override val itemType: Int
        get() = MultipleItem.Qc_Sleep
}
