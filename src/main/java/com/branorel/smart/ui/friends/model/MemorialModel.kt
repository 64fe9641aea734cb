/*
 * JSON-mapped memorial event where only eventDate is required and the other fields fall back to
 * null, empty, zero or false.
 */
package com.branorel.smart.ui.friends.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemorialModel(
    val coupleUid: String? = null,
    val eventData: String? = "",
    val eventId: Int? = 0,
    val eventDate: Long,
    val loverUid: Long? = 0,
    val loverUniqueId: Long? = 0,
    val pinToTop: Boolean = false,
    val uid: String? = null
)
