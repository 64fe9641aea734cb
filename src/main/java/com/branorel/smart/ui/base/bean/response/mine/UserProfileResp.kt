package com.branorel.smart.ui.base.bean.response.mine

/**
 * The profile the server keeps for a user.
 */
data class UserProfileResp(
    var uid: Long = 0,
    var gender: Int = 0,
    var weight: Int = 0,
    var height: Int = 0,
    var birthday: String = "",
    var nickName: String = "",
    var email: String = "",
    var imageUrl: String = "",
)
