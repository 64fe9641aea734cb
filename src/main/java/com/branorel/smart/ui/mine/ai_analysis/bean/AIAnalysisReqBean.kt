package com.branorel.smart.ui.mine.ai_analysis.bean

/**
 * Asks the server's AI to analyse health data (data layer: written for QcService).
 */
data class AIAnalysisReqBean(
    var uid: Long = 0,
    var deviceAddress: String = "",
    var language: String = "",
    var type: Int = 0,
    var content: String = "",
)
