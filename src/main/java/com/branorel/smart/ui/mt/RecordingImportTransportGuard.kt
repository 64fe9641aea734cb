package com.branorel.smart.ui.mt

/**
 * Holds the ring's record transport for one import at a time, per protocol. The record screens
 * acquire it before a transfer and free it when the transfer ends or times out;
 * MyBluetoothReceiver marks the holders that saw a disconnect and drops them once the ring is
 * back. Until then the transport is busy: the ring may still be in the cut-off transfer, so no
 * import, list or delete starts on it (the import that holds it goes on through its own checks).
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

    /** False when the protocol's transport is busy. */
    fun acquireTransport(protocol: Protocol): Boolean = synchronized(lock) {
        pending.add(protocol)
        protocol !in sawDisconnect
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
        protocol in sawDisconnect
    }
}
