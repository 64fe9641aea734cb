package com.realsil.sdk.bbpro.feedback

import android.content.Context
import android.text.InputFilter
import android.text.Spanned

/**
 * The account screens' filter for the email and password fields: typed or pasted text holding
 * whitespace is dropped whole, as the register screen's own filter does. [mode] names the screen
 * that set it (1 reset password, 2 login).
 */
class TextInputFilter(val context: Context, val mode: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) return ""
        }
        return null
    }
}
