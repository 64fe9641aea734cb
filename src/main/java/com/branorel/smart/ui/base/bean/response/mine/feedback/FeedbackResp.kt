package com.branorel.smart.ui.base.bean.response.mine.feedback

/**
 * A feedback topic the user can pick.
 */
data class FeedbackResp(
    var id: Int = 0,
    var typeId: Int = 0,
    var content: String = "",
)
