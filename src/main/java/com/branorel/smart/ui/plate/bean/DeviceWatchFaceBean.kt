/*
 * Pairs a WatchFace with a delete flag, and Moshi generates the JSON adapter from the annotation
 * below.
 */
package com.branorel.smart.ui.plate.bean

import com.branorel.smart.ui.base.repository.entity.WatchFace
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceWatchFaceBean (
    val watchFace: WatchFace,
    val delete:Boolean
)
