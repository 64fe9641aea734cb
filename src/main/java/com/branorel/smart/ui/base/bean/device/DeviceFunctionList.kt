/*
 * Moshi-serialized pair of feature flags, each false unless set otherwise.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceFunctionList(
    var manualHeart:Boolean = false,
    var manualBloodOxygen:Boolean = false
)
