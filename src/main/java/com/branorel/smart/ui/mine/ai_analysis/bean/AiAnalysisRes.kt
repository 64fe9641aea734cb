package com.branorel.smart.ui.mine.ai_analysis.bean

/**
 * An AI analysis answer (data layer: written for QcService; AiAnalysisResJsonAdapter reads it).
 */
data class AiAnalysisRes(
    val content: String = "",
    val role: String = "",
    val type: Int = 0,
    val score: Int = 0,
    val deviceAddress: String = "",
    val createTime: Long? = null,
)
