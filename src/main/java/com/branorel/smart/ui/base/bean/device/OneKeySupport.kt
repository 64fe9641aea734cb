package com.branorel.smart.ui.base.bean.device

import com.branorel.smart.base.utils.MoshiUtils
import com.squareup.moshi.JsonClass

/**
 * What the bound ring measures with one tap, as its SetTime reply tells (kept as JSON in
 * UserConfig.oneKeySupport): blood oxygen, blood pressure, the feature flag, temperature, manual
 * heart rate, e-cards, location, stress and HRV.
 */
@JsonClass(generateAdapter = true)
data class OneKeySupport(
    var deviceAddress: String,
    var supportBloodOxygen: Boolean,
    var supportBloodPressure: Boolean,
    var supportFeature: Boolean,
    var supportTemp: Boolean,
    var supportManualHeart: Boolean,
    var supportECard: Boolean,
    var supportLocation: Boolean,
    var supportPressure: Boolean,
    var supportHrv: Boolean,
)

/** The stored JSON read back, or null when it is empty or not a OneKeySupport. */
fun String.toOneKeySupportOrNull(): OneKeySupport? {
    if (isBlank()) return null
    return try {
        OneKeySupportJsonAdapter(MoshiUtils.moshi).fromJson(this)
    } catch (e: Exception) {
        null
    }
}
