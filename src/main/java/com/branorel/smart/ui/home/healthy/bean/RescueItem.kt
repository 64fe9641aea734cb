/*
 * A list entry whose itemType is always Qc_RESCUE, holding a DateUtil created at construction.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil

class RescueItem : MultiItemEntity {
    var date: DateUtil

    init {
        this.date = DateUtil()
    }

    override val itemType: Int
        get() = MultipleItem.Qc_RESCUE
}
