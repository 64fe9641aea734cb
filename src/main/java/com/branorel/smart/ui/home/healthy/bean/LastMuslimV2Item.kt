package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The home prayer times card: the next prayer and the time to it. */
class LastMuslimV2Item : MultiItemEntity {
    override val itemType: Int
        get() = MultipleItem.Qc_MuslimV2
}
