package com.branorel.smart.ui.base.bean.request.user

/**
 * Sign-in and sign-up body: the account (an e-mail), its password and the account type.
 */
data class LoginRequest(
    val account: String,
    val pwd: String,
    val type: Int,
)
