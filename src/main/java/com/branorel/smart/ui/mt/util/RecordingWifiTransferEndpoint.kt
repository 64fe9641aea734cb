/*
 * Value type pairing an IP string with a port, with an empty companion object.
 */
package com.branorel.smart.ui.mt.util

data class RecordingWifiTransferEndpoint(val ip: String, val port: Int) {
    companion object
}
