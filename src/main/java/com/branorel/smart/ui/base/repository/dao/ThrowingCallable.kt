package com.branorel.smart.ui.base.repository.dao

import java.util.concurrent.Callable

// Callable without a real body; calling it always fails
private class ThrowingCallable : Callable<Any?> {
    /**
     * Throws on every call, so nothing that uses it can get a result back.
     */
    override fun call(): Any? = throw NullPointerException()
}
