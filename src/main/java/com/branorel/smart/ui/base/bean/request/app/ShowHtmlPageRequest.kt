package com.branorel.smart.ui.base.bean.request.app

/**
 * Asks which page (an ad) to show on a screen.
 */
data class ShowHtmlPageRequest(
    var appName: String = "",
    var language: String = "",
    var hardwareVersion: String = "",
)
