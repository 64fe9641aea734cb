package com.branorel.smart.ui.base.util

import android.content.Context
import android.net.ConnectivityManager

/** Whether the phone has a network the app can reach its server through. */
object NetWorkUtils {

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isNetWorkConnected(context: Context?): Boolean = isNetworkAvailable(context)
}
