package com.branorel.smart.ui.base.bean.device

import com.branorel.smart.base.utils.MoshiUtils
import com.squareup.moshi.JsonClass

/**
 * The health measurements the bound ring reports it can take (from its SetTime reply), kept as JSON
 * in UserConfig.oneKeySupport. Every flag defaults to false, so a field missing from the JSON reads
 * as unsupported.
 */
@JsonClass(generateAdapter = true)
data class OneKeySupport(
    var mac: String = "",
    var supportBloodOxygen: Boolean = false,
    var supportBloodPressure: Boolean = false,
    var supportFeature: Boolean = false,
    var supportTemp: Boolean = false,
    var supportManualHeart: Boolean = false,
    var supportECard: Boolean = false,
    var supportLocation: Boolean = false,
    var supportPressure: Boolean = false,
    var supportHrv: Boolean = false,
)

/** The stored JSON read back; null when it is empty or does not parse. */
fun String?.toOneKeySupportOrNull(): OneKeySupport? {
    if (isNullOrEmpty()) return null
    return MoshiUtils.fromJson<OneKeySupport>(this)
}
