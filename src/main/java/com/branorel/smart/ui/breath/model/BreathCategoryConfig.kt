/*
 * Groups breathing methods under one category by their ids, with a name and a note.
 */
package com.branorel.smart.ui.breath.model

data class BreathCategoryConfig(
    val id: String,
    val displayName: String,
    val note: String,
    val methodIds: List<String>
)
