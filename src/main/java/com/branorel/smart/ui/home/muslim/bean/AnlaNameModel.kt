package com.branorel.smart.ui.home.muslim.bean

import com.squareup.moshi.JsonClass

/**
 * One of the 99 names as the app's assets (anlaName.json) hold it: the name in Arabic and Chinese,
 * its English form and its place in the list.
 */
@JsonClass(generateAdapter = true)
data class AnlaNameModel(
    val arabic: String,
    val chinese: String,
    val englishName: String,
    val index: String
)
