/*
 * JSON-mapped couple-space record where the names are optional but the date, both ids and the
 * certificate count must be present.
 */
package com.branorel.smart.ui.friends.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoverSpaceModel(
    val nick: String? = null,
    val email: String? = null,
    val mineName: String? = null,
    val togetherDate: Long,
    val uid: String,
    val uniqueId: String,
    var certificateNum: Int
)
