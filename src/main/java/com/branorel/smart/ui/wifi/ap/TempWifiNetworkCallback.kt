/*
 * Handles the result of TempWifiHelper's network request. When the network is available, it binds
 * the process to it and looks for an IPv4 address in three ways: at once, on link-property
 * changes, and by polling on the handler. The shared connectedFlag lets only the first hit call
 * onAddressFound. Loss and unavailability clear or report state, and events for other networks are
 * ignored.
 */
package com.branorel.smart.ui.wifi.ap

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.os.Handler
import kotlin.jvm.internal.Ref

class TempWifiNetworkCallback(
    private val onAvailableAction: (() -> Unit)?,
    private val connectedFlag: Ref.BooleanRef,
    private val onAddressFound: (String) -> Unit,
    private val handler: Handler,
    private val onLostAction: () -> Unit,
    private val unavailableFlag: Ref.BooleanRef,
    private val onUnavailableAction: () -> Unit
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        TempWifiHelper.boundNetwork = network
        TempWifiHelper.connectivityManager?.bindProcessToNetwork(network)

        onAvailableAction?.invoke()

        // If the immediate lookup fails, polling runs every 500 ms with retries counting 10 down
        // to 0. That is at most 11 delayed tries, the last about 5.5 s after onAvailable.
        if (!TempWifiHelper.notifyIpv4Address(connectedFlag, onAddressFound, network) && !connectedFlag.element) {
            handler.postDelayed(
                { retryIpv4Address(network, 10, connectedFlag, onAddressFound, handler) },
                500
            )
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        // boundNetwork is null until onAvailable, so changes arriving earlier, or for another
        // network, are dropped.
        if (network != TempWifiHelper.boundNetwork) return
        val addresses = linkProperties.linkAddresses.map { it.address }
        val ip = TempWifiHelper.findIpv4Address(ArrayList(addresses))
        if (!ip.isNullOrEmpty() && TempWifiHelper.claimOnce(connectedFlag)) {
            onAddressFound(ip)
        }
    }

    override fun onLost(network: Network) {
        if (network != TempWifiHelper.boundNetwork) return
        TempWifiHelper.boundNetwork = null
        TempWifiHelper.connectivityManager?.bindProcessToNetwork(null)
        onLostAction()
    }

    override fun onUnavailable() {
        // Keeps onUnavailableAction to one call per callback instance.
        if (unavailableFlag.element) return
        unavailableFlag.element = true
        onUnavailableAction()
    }
}

// 轮询获取IPv4地址，直到成功或重试次数用完
private fun retryIpv4Address(
    network: Network,
    retries: Int,
    connectedFlag: Ref.BooleanRef,
    onAddressFound: (String) -> Unit,
    handler: Handler
) {
    // After release the lookup always returns false, so the polling simply runs out its count.
    if (TempWifiHelper.notifyIpv4Address(connectedFlag, onAddressFound, network)) return
    // Stops as soon as another path has set connectedFlag, even if this try failed.
    if (retries > 0 && !connectedFlag.element) {
        handler.postDelayed(
            { retryIpv4Address(network, retries - 1, connectedFlag, onAddressFound, handler) },
            500
        )
    }
}
