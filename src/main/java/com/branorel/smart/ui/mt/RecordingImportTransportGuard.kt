package com.branorel.smart.ui.mt

/**
 * Holds the ring's record transport for one import at a time, per protocol. The record screens
 * acquire it before a transfer and free it when the transfer ends or times out;
 * MyBluetoothReceiver marks the holders that saw a disconnect and drops them once the ring is
 * back, so a transfer cut off by the link never keeps the transport busy.
 */
object RecordingImportTransportGuard {

    enum class Protocol {
        LEGACY,
        V2,
    }

    val lock = Any()

    /** Protocols whose transport is held by an import. */
    val pending = mutableSetOf<Protocol>()

    /** Holders that saw a disconnect; dropped from [pending] when the ring is found again. */
    val sawDisconnect = mutableSetOf<Protocol>()

    /** False when the protocol's transport is already held. */
    fun acquireTransport(protocol: Protocol): Boolean = synchronized(lock) {
        sawDisconnect.remove(protocol)
        pending.add(protocol)
    }

    fun releaseTransport(protocol: Protocol) {
        synchronized(lock) {
            pending.remove(protocol)
        }
    }

    /** After a timeout: frees the transport and forgets a disconnect it saw. */
    fun resetTransport(protocol: Protocol) {
        synchronized(lock) {
            pending.remove(protocol)
            sawDisconnect.remove(protocol)
        }
    }

    fun isTransportBusy(protocol: Protocol): Boolean = synchronized(lock) {
        protocol in pending
    }
}
