/*
 * Holds chat role names as strings and two integer message kinds, text as 1 and image as 2, in one
 * companion.
 */
package com.branorel.smart.ui.mine.ai_analysis.bean

class ChatEnumAction {
    companion object Role {
        const val SYSTEM = "system"
        const val USER = "user"
        const val ASSISTANT = "assistant"
        const val TOOL = "tool"
        const val FUNCTION = "function"

        const val CHAT_TEXT = 1
        const val CHAT_IMAGE = 2
    }
}
