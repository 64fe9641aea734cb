package com.branorel.smart.ui.base.bean.response.cs

/**
 * A message of the support chat.
 */
data class WsChatMessage(
    var id: String = "",
    var contactId: String = "",
    var content: String = "",
    var fromUser: String = "",
    var createTime: Long = 0,
)
