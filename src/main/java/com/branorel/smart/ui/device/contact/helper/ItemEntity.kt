/*
 * Moshi-serializable list item with text, checked state, model type and visibility, shown by
 * default.
 */
package com.branorel.smart.ui.device.contact.helper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemEntity(
    val text: String?,
    val isChecked: Boolean,
    val modelType: Int,
    val showOrNot: Boolean = true
)
