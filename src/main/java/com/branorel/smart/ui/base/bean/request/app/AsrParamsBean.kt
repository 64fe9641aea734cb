/*
 * Immutable holder for the appLanguage, asrLanguage and accent strings.
 */
package com.branorel.smart.ui.base.bean.request.app

data class AsrParamsBean(
    val appLanguage: String,
    val asrLanguage: String,
    val accent: String
)
