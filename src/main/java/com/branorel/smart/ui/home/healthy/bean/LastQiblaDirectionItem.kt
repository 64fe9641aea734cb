package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The home qibla card: the phone's heading and the qibla's bearing, in degrees. */
class LastQiblaDirectionItem : MultiItemEntity {
    var normalizedAzimuth = 0f
    var qiblaAngle = 0f

    override val itemType: Int
        get() = MultipleItem.Qc_Qibla_Direction
}
