package com.branorel.smart.ui.newy.router

import android.content.Context

/** One named route: [start] prepares it, [navigate] opens the screen registered under its name. */
interface IRouter {
    fun start()
    fun navigate(context: Context)
}
