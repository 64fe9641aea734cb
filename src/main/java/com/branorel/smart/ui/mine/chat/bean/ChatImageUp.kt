/*
 * Carries no state: every ChatImageUp equals every other, all hash to 0, and toString returns one
 * constant string.
 */
package com.branorel.smart.ui.mine.chat.bean

class ChatImageUp {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatImageUp) return false

        return true
    }

    override fun hashCode(): Int {
        return 0.hashCode()
    }

    override fun toString(): String = "ChatImageUp(retCode=0, message=null, data=null)"
}
