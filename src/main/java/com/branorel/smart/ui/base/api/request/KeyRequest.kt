package com.branorel.smart.ui.base.api.request

/**
 * Asks for the keys of one service (a signed call).
 */
data class KeyRequest(
    val service: String,
    val sessionKey: String,
    val version: Int,
    val lang: String,
)
