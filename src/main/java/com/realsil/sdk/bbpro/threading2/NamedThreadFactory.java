/*
 * Creates threads for three uses picked by type: a daemon thread named DeviceFlowDiagnostics, a
 * thread named azure-sdk-referencemanager, and daemon threads named azure-sdk-global-thread-
 * followed by a number. Daemon threads do not keep the JVM running once all other threads end.
 */
package com.realsil.sdk.bbpro.threading2;

import com.azure.core.implementation.util.ReferenceManagerImpl;
import com.azure.core.util.SharedExecutorService;
import com.azure.core.util.logging.ClientLogger;
import com.branorel.smart.base.log.DeviceFlowDiagnostics;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    // Selects which kind of thread newThread creates.
    public final int type;

    public NamedThreadFactory(int i) {
        this.type = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            case 0:
                AtomicInteger atomicInteger = DeviceFlowDiagnostics.counter;
                Thread thread = new Thread(runnable, "DeviceFlowDiagnostics");
                thread.setDaemon(true);
                return thread;
            // Type 1 never sets the daemon flag, so the thread inherits it from the creating
            // thread and can keep the process alive if created from a non-daemon thread.
            case 1:
                ClientLogger referenceLogger = ReferenceManagerImpl.a;
                return new Thread(runnable, "azure-sdk-referencemanager");
            default:
                ClientLogger sharedLogger = SharedExecutorService.b;
                // The numeric suffix is whatever getAndIncrement on SharedExecutorService.c
                // returns, read once per created thread.
                Thread globalThread = new Thread(runnable,
                        "azure-sdk-global-thread-" + SharedExecutorService.c.getAndIncrement());
                globalThread.setDaemon(true);
                return globalThread;
        }
    }
}
