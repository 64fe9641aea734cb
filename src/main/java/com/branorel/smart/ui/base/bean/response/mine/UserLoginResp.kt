package com.branorel.smart.ui.base.bean.response.mine

/**
 * What sign-in and sign-up give back: the user's id, the session token and the date of sign-up.
 */
data class UserLoginResp(
    var uid: Long = 0,
    var token: String = "",
    var registerDate: String = "",
    var retCode: Int = 0,
)
