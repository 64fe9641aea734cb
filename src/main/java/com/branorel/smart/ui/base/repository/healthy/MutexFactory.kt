/*
 * Mutex factory that ignores its key and returns a new, unshared Mutex on every call.
 */
package com.branorel.smart.ui.base.repository.healthy

import kotlinx.coroutines.sync.Mutex

object MutexFactory: (Int) -> Mutex {
    override fun invoke(key: Int): Mutex {
        return Mutex()
    }
}
