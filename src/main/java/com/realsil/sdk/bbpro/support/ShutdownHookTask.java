/*
 * Supplier that adds a thread as a JVM shutdown hook, or removes it in mode 0, each time get() is
 * called, returning null either way.
 */
package com.realsil.sdk.bbpro.support;

import com.azure.core.implementation.ImplUtils;
import com.azure.core.util.logging.ClientLogger;

import java.util.function.Supplier;

public final class ShutdownHookTask implements Supplier {
    // 0: removes the hook, otherwise: adds it
    public final int mode;
    public final Thread thread;

    public ShutdownHookTask(Thread thread, int i) {
        this.mode = i;
        this.thread = thread;
    }

    @Override
    public final Object get() {
        Thread thread = this.thread;
        switch (this.mode) {
            case 0:
                ClientLogger clientLogger = ImplUtils.a_3;
                // removeShutdownHook returns whether the thread was registered; that result is
                // dropped, so removing an unknown thread passes silently.
                Runtime.getRuntime().removeShutdownHook(thread);
                return null;
            default:
                ClientLogger clientLogger2 = ImplUtils.a_3;
                // addShutdownHook throws IllegalArgumentException if the thread is already
                // registered or started, and IllegalStateException once shutdown has begun.
                Runtime.getRuntime().addShutdownHook(thread);
                return null;
        }
    }
}
