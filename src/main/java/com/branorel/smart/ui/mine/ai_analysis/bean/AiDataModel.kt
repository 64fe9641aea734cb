/*
 * Holds three required strings; @JsonClass makes Moshi codegen produce AiDataModelJsonAdapter.
 */
package com.branorel.smart.ui.mine.ai_analysis.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiDataModel (
    val content:String,
    val title:String,
    val suggestion:String
)
