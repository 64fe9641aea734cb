package com.branorel.smart.ui.base.util

import android.content.Context
import android.net.ConnectivityManager

/** Whether the phone is connected to a network. */
object NetWorkUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
