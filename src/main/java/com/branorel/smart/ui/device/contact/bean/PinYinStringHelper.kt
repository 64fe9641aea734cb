package com.branorel.smart.ui.device.contact.bean

import java.util.Locale

/**
 * The index letter of a name in the contact and music lists: its first letter, upper case; a
 * name that starts with anything else is filed under "#" by the callers.
 */
object PinYinStringHelper {

    /** The first character of [text], upper case ("" for an empty text). */
    @JvmStatic
    fun getHeadChar(text: String): String {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return ""
        return trimmed.substring(0, 1).uppercase(Locale.ROOT)
    }

    /** Whether [headChar] is one letter A to Z. */
    @JvmStatic
    fun isValidHeadChar(headChar: String): Boolean =
        headChar.length == 1 && headChar[0] in 'A'..'Z'
}
