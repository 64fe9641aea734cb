/*
 * Holds one list entry's type, checked state and sort key; sortNumber defaults to modelType.
 */
package com.branorel.smart.ui.home.drag.helper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemEntity (
    val text: String?,
    var isChecked: Boolean,
    val modelType: Int,
    val showOrNot: Boolean = true,
    var sortNumber: Int = modelType,
    var initialPositionApplied: Boolean = false
)
