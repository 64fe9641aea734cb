/*
 * Lets concurrent callers share one upload: they queue on a mutex, and a caller overtaken by a
 * completed run reuses its result.
 */
package com.branorel.smart.ui.home.healthy.sync

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FriendsHealthUploadSingleFlight {
    private val mutex = Mutex()

    @Volatile
    private var generation = 0L

    private var lastResult: UploadResult = UploadResult.NotAvailable

    suspend fun run(action: suspend () -> UploadResult): UploadResult {
        // Read before locking, so any run finishing meanwhile bumps past it.
        val startGeneration = generation
        mutex.withLock {
            // A run that finished while waiting for the lock supplies the result
            if (startGeneration != generation) return lastResult
            return action().also {
                lastResult = it
                generation += 1L
            }
        }
    }
}
