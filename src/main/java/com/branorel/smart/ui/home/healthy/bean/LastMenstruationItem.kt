package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

/** The home period card: the days it shows for the date. */
class LastMenstruationItem : MultiItemEntity {
    var date = DateUtil()
    var days = 0

    override val itemType: Int
        get() = MultipleItem.Qc_Menstruation
}
