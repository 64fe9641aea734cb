package com.branorel.smart.ui.base.bean.request.user

/**
 * Sets a new password with the code the server mailed.
 */
data class ResetPwdRequest(
    val code: String,
    val account: String,
    val pwd: String,
)
