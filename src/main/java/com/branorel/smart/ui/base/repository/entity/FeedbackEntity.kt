package com.branorel.smart.ui.base.repository.entity

/** A feedback topic the server lists: its group (typeId 1 to 3), its id and its text. */
data class FeedbackEntity(
    var typeId: Int,
    var feedbackId: Int,
    var content: String,
)
