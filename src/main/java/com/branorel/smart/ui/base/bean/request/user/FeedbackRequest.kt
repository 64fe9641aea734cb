package com.branorel.smart.ui.base.bean.request.user

/**
 * One feedback as the submit screen fills it: the topic (typeId, feedbackId), the reply email and
 * the text; the pictures go beside it as parts.
 */
class FeedbackRequest {
    var typeId: Int = 0
    var feedbackId: Int = 0
    var email: String = ""
    var content: String = ""
}
