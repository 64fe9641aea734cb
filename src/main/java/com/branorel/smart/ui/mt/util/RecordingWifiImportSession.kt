package com.branorel.smart.ui.mt.util

/**
 * The life of Wi-Fi import batches: each start() gives a new token and leaves the older ones
 * stale, so late callbacks of a cancelled or finished batch can tell they no longer count. A batch
 * ends once, through complete() or a failure that stops it.
 */
class RecordingWifiImportSession {

    class BatchToken internal constructor(val id: Long)

    enum class FailureDecision { RETRY, STOP_BATCH, IGNORE }

    private var nextId = 0L
    private var current: BatchToken? = null
    private var failures = 0

    @Synchronized
    fun start(): BatchToken {
        val token = BatchToken(++nextId)
        current = token
        failures = 0
        return token
    }

    @Synchronized
    fun isActive(token: BatchToken): Boolean = current === token

    /** Ends the batch of [token]; true only for the first call while it is active. */
    @Synchronized
    fun complete(token: BatchToken): Boolean {
        if (current !== token) return false
        current = null
        return true
    }

    @Synchronized
    fun cancelActive() {
        current = null
    }

    /** One file of the batch is done; false when the batch is no longer active. */
    @Synchronized
    fun markFileDone(token: BatchToken): Boolean {
        if (current !== token) return false
        return true
    }

    /**
     * A download of the batch failed: retried up to [MAX_RETRIES] times a batch, then the batch
     * stops (and ends here); a failure of a stale batch is ignored.
     */
    @Synchronized
    fun failure(token: BatchToken): FailureDecision {
        if (current !== token) return FailureDecision.IGNORE
        if (failures < MAX_RETRIES) {
            failures++
            return FailureDecision.RETRY
        }
        current = null
        return FailureDecision.STOP_BATCH
    }

    companion object {
        const val MAX_RETRIES = 2
    }
}
