/*
 * Immutable chat entry made of a role, content text and an Int type.
 */
package com.branorel.smart.ui.base.bean.request.app

data class AiChatBean(
    val role: String,
    val content: String,
    val type: Int
)
