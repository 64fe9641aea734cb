package com.branorel.smart.ui.base.ext

/** The text, or "" for none. */
fun String?.nullToEmpty(): String = this ?: ""

/**
 * How an account's email shows as a name where the user set no nickname: the part before the @
 * ("ann" for ann@example.com); a text without @ shows whole, none as "".
 */
fun String?.toDisplayName(): String {
    val text = this ?: return ""
    val at = text.indexOf('@')
    return if (at > 0) text.substring(0, at) else text
}
