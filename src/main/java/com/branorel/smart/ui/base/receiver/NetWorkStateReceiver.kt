/*
 * Handles connectivity broadcasts by checking the active network, and wakes ThreadManager when no
 * BLE device is connected and the phone has no active network, has no capability data, or uses
 * cellular without Wi-Fi.
 */
package com.branorel.smart.ui.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.ui.base.thread.ThreadManager

/**
 * 手机网络监听
 */
class NetWorkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            val network: Network?= this.activeNetwork
            if (network!=null) {
                val networkCapabilities: NetworkCapabilities?= this.getNetworkCapabilities(network)
                if (networkCapabilities!=null) {
                    // A network with Wi-Fi, even alongside cellular, or with neither transport,
                    // never wakes ThreadManager.
                    if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // Each of the three wake paths first requires that BleOperateManager
                        // reports no connection.
                        if (!BleOperateManager.getInstance().isConnected) {
                            ThreadManager.getInstance().wakeUp()
                        }
                    }
                } else {
                    if (!BleOperateManager.getInstance().isConnected) {
                        ThreadManager.getInstance().wakeUp()
                    }
                }
            } else {
                if (!BleOperateManager.getInstance().isConnected) {
                    ThreadManager.getInstance().wakeUp()
                }
            }
        }
    }
}
