/*
 * Joins a Wi-Fi access point through a ConnectivityManager network request, binds the whole
 * process to that network once it is available, and reports the link's IPv4 address at most once.
 * This singleton holds the process-wide state: the manager, the registered callback and the bound
 * Network. TempWifiNetworkCallback writes boundNetwork and reads the manager from here. connect
 * has to run before any address lookup can succeed. release undoes the binding and unregisters the
 * callback, and connect calls it first so this helper keeps only one request.
 */
package com.branorel.smart.ui.wifi.ap

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import android.os.Handler
import android.os.Looper
import java.net.Inet4Address
import java.net.InetAddress
import kotlin.jvm.internal.Ref

object TempWifiHelper {
    var boundNetwork: Network? = null
    var connectivityManager: ConnectivityManager? = null
    var connectCallback: TempWifiNetworkCallback? = null

    /**
     * Returns the host string of the first IPv4 entry in list order, or null when the list is
     * empty or holds only IPv6 addresses.
     */
    fun findIpv4Address(addresses: ArrayList<InetAddress>): String? {
        return addresses.firstOrNull { it is Inet4Address }?.hostAddress
    }

    fun notifyIpv4Address(
        connectedFlag: Ref.BooleanRef,
        onAddressFound: (String) -> Unit,
        network: Network
    ): Boolean {
        // Both a missing manager (before connect or after release) and a network the manager has
        // no link properties for count as "not found".
        val props = connectivityManager?.getLinkProperties(network) ?: return false
        val addresses = props.linkAddresses.map { it.address }
        val ip = findIpv4Address(ArrayList(addresses))
        // claimOnce is tested last, so the flag is only set when an address was actually found.
        if (!ip.isNullOrEmpty() && claimOnce(connectedFlag)) {
            onAddressFound(ip)
            return true
        }
        return false
    }

    /**
     * Turns the flag from false to true and reports whether this caller did it; locking on the
     * flag lets only one of several competing callers get true.
     */
    fun claimOnce(flag: Ref.BooleanRef): Boolean = synchronized(flag) {
        if (flag.element) false else {
            flag.element = true
            true
        }
    }

    fun release() {
        // Exceptions from unbinding or unregistering are swallowed, so release can be called when
        // nothing is registered; finally clears the fields either way.
        try {
            boundNetwork = null
            connectivityManager?.bindProcessToNetwork(null)
            connectCallback?.let {
                connectivityManager?.unregisterNetworkCallback(it)
            }
        } catch (_: Exception) {
        } finally {
            connectCallback = null
            connectivityManager = null
        }
    }

    /**
     * Joins the device's own access point (ssid, password) as a temporary link for this app only.
     * Any earlier link is released first. The callbacks come from TempWifiNetworkCallback: joined,
     * lost, refused or not found, and the link's IPv4 address once known (at most once).
     */
    fun connect(
        context: Context,
        ssid: String,
        password: String,
        onAvailable: () -> Unit,
        onLost: () -> Unit,
        onUnavailable: () -> Unit,
        onAddressFound: (String) -> Unit
    ) {
        release()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val specifier = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
            .apply { if (password.isNotEmpty()) setWpa2Passphrase(password) }
            .build()
        // Dropping the internet capability lets the request match an access point that offers no
        // internet connection.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()
        // Each attempt gets fresh flags: the first guards the single address report, the second
        // the single unavailable report.
        val callback = TempWifiNetworkCallback(
            onAvailable,
            Ref.BooleanRef(),
            onAddressFound,
            Handler(Looper.getMainLooper()),
            onLost,
            Ref.BooleanRef(),
            onUnavailable
        )
        // Stored before requestNetwork so that callbacks coming from the request find the manager
        // for binding and address lookup.
        connectivityManager = manager
        connectCallback = callback
        manager.requestNetwork(request, callback)
    }
}
