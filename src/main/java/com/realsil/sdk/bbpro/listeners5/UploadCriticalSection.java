/*
 * A critical section that runs one of two queries on the uploader's event store for a transport
 * context and returns its result to whoever runs the SynchronizationGuard.
 */
package com.realsil.sdk.bbpro.listeners5;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int mKind;
    public final Uploader uploader;
    public final TransportContext context;

    public UploadCriticalSection(Uploader uploader, TransportContext context, int kind) {
        this.mKind = kind;
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public final Object b() {
        // Kind 0 calls k1. Every other value, not only 1, calls K.
        switch (this.mKind) {
            case 0:
                return uploader.c.k1(context);

            case 1:
            default:
                return uploader.c.K(context);
        }
    }
}
