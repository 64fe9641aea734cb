/*
 * Declares click and long-click callback interfaces that receive the touched text, plus one shared
 * default highlight colour parsed once from a hex string.
 */
package com.branorel.smart.ui.newy.link_builder

import android.graphics.Color

class Link {
    fun interface OnClickListener {
        fun onClick(clickedText: String)
    }

    fun interface OnLongClickListener {
        fun onLongClick(clickedText: String)
    }

    companion object {
        private const val DEFAULT_BACKGROUND_HIGHLIGHT_COLOR = "#33B5E5"

        /**
         * Default highlight color
         */
        val DEFAULT_HIGHLIGHT_COLOR = Color.parseColor(DEFAULT_BACKGROUND_HIGHLIGHT_COLOR)
    }
}
