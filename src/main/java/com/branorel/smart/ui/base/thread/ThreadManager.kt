package com.branorel.smart.ui.base.thread

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.watch.DeviceReconnect
import com.lanriren.ble.base.bluetooth.BleOperateManager

/**
 * Holds the reconnect worker: woken when the ring may be reachable again (the network changed,
 * the user asked for a scan), it waits its delay, then reconnects to the bound ring if it is still
 * not connected.
 */
class ThreadManager private constructor() {

    private val workThread = WorkThread()

    fun getWorkThread(): WorkThread = workThread

    /** Wakes the worker; it reconnects after its delay. */
    fun wakeUp() = workThread.wakeUp(false)

    /** Wakes the worker; it reconnects at once. */
    fun wakeUpForce() = workThread.wakeUp(true)

    /**
     * The worker: sleeps until woken, then after delayMs (none when forced) reconnects to the
     * bound address unless the ring has connected meanwhile or was unbound.
     */
    class WorkThread : Thread("qc-reconnect") {
        @Volatile
        private var delayMs = DEFAULT_DELAY_MS
        private val lock = Object()
        private var pending = false
        private var force = false

        init {
            isDaemon = true
        }

        fun setDelayMs(delay: Long) {
            delayMs = delay
        }

        fun getDelayMs(): Long = delayMs

        fun wakeUp(forced: Boolean) {
            synchronized(lock) {
                pending = true
                force = force || forced
                if (state == State.NEW) start()
                lock.notifyAll()
            }
        }

        override fun run() {
            while (!isInterrupted) {
                val forced: Boolean
                synchronized(lock) {
                    while (!pending) lock.wait()
                    pending = false
                    forced = force
                    force = false
                }
                try {
                    if (!forced && delayMs > 0) sleep(delayMs)
                } catch (e: InterruptedException) {
                    return
                }
                reconnectIfNeeded()
            }
        }

        fun reconnectIfNeeded() {
            if (BleOperateManager.getInstance().isConnected) return
            val address = UserConfig.getInstance().deviceAddress
            if (address.isNotEmpty()) DeviceReconnect.reconnect(address)
        }
    }

    companion object {
        const val DEFAULT_DELAY_MS = 10_000L

        private val sharedInstance by lazy { ThreadManager() }

        @JvmStatic
        fun getInstance(): ThreadManager = sharedInstance
    }
}
