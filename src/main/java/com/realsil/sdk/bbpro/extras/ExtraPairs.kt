package com.realsil.sdk.bbpro.extras

import android.widget.TextView

/**
 * Small helpers the screens' listeners share: a list of intent extras, joined strings, and a
 * counter text. Written from their callers.
 */
object ExtraPairs {

    /** The key/value pairs a screen is opened with, in order. */
    @JvmStatic
    fun arrayListOf(vararg pairs: Pair<String, Any?>): ArrayList<Pair<String, Any?>> = kotlin.collections.arrayListOf(*pairs)

    /** [path] behind [prefix], e.g. "file://" and a local image path. */
    @JvmStatic
    fun withPrefix(prefix: String, path: String?): String = prefix + path

    /** [message] behind [text]; a null message reads "null". */
    @JvmStatic
    fun concat(text: String, message: String?): String = text + message

    /** Shows [format] filled with the first [count] of [args] in [view]. */
    @JvmStatic
    fun setFormattedText(args: Array<Any>, count: Int, format: String, view: TextView) {
        view.text = String.format(format, *args.copyOf(count))
    }
}
