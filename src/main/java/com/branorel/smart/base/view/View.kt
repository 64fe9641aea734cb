/*
 * Sets a view's visibility, and does nothing when the view is null.
 */
package com.branorel.smart.base.view

import android.view.View

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.makeInvisible() {
    this?.visibility = View.INVISIBLE
}
