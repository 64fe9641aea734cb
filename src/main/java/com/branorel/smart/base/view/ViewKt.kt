package com.branorel.smart.base.view

import android.view.View

fun hide(view: View?) {
    view?.visibility = View.GONE
}

fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

fun makeInvisible(view: View?) {
    view?.visibility = View.INVISIBLE
}
