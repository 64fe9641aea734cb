package com.branorel.smart.ui.wifi.ap

import android.net.ConnectivityManager
import android.net.Network
import java.net.Inet4Address
import java.net.InetAddress
import kotlin.jvm.internal.Ref

/**
 * Shared state for one temporary Wi-Fi link; the callback sets boundNetwork, and release() clears
 * all three fields.
 */
object TempWifiHelper {
    var boundNetwork: Network? = null
    var connectivityManager: ConnectivityManager? = null
    var connectCallback: TempWifiNetworkCallback? = null

    /**
     * Returns the first IPv4 address in list order, or null when the list is empty or holds only
     * IPv6.
     */
    fun findIpv4Address(addresses: ArrayList<InetAddress>): String? {
        return addresses.firstOrNull { it is Inet4Address }?.hostAddress
    }

    fun notifyIpv4Address(
        connectedFlag: Ref.BooleanRef,
        onAddressFound: (String) -> Unit,
        network: Network
    ): Boolean {
        // Returns false when no ConnectivityManager is set, for example after release().
        val props = connectivityManager?.getLinkProperties(network) ?: return false
        val addresses = props.linkAddresses.map { it.address }
        val ip = findIpv4Address(ArrayList(addresses))
        // connectedFlag makes onAddressFound fire at most once, across this path and the
        // link-change path.
        if (!ip.isNullOrEmpty() && !connectedFlag.element) {
            connectedFlag.element = true
            onAddressFound(ip)
            return true
        }
        return false
    }

    fun release() {
        // boundNetwork is cleared first, so a late onLost or onLinkPropertiesChanged for that
        // network is ignored.
        try {
            boundNetwork = null
            connectivityManager?.bindProcessToNetwork(null)
            connectCallback?.let {
                connectivityManager?.unregisterNetworkCallback(it)
            }
        } catch (_: Exception) {
        } finally {
            // Runs even if unbinding or unregistering throws, so no stale manager or callback is
            // kept.
            connectCallback = null
            connectivityManager = null
        }
    }
}
