/*
 * Pairs a WatchFace with a mutable progressBar that starts at 0; both count in data-class
 * equality.
 */
package com.branorel.smart.ui.plate.bean

import com.branorel.smart.ui.base.repository.entity.WatchFace

data class MarketWatchFaceBean(
    val watchFace: WatchFace,
    var progressBar: Int = 0,
)
