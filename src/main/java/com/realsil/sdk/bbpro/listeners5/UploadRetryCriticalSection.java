/*
 * A critical section that passes a transport context and the next retry attempt number to the
 * uploader's d, so the update runs under the SynchronizationGuard.
 */
package com.realsil.sdk.bbpro.listeners5;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadRetryCriticalSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final int retryAttempt;

    public UploadRetryCriticalSection(Uploader uploader, TransportContext transportContext, int retryAttempt) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.retryAttempt = retryAttempt;
    }

    @Override
    public final Object b() {
        // Adds one to the stored attempt, e.g. attempt 2 passes 3. The null return only satisfies
        // the interface.
        uploader.d.a(transportContext, retryAttempt + 1);
        return null;
    }
}
