package com.branorel.smart.ui.base.bean.request.user

/**
 * Asks the server to mail a reset code to the account.
 */
data class FindPwdRequest(val account: String)
