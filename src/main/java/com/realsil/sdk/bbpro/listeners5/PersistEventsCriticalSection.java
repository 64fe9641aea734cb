/*
 * A critical section that persists a batch of events for one transport context and then stores a
 * time for that context. It is meant to run inside a SynchronizationGuard, so both store calls
 * happen as one guarded unit.
 */
package com.realsil.sdk.bbpro.listeners5;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PersistEventsCriticalSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final Iterable events;
    public final TransportContext transportContext;
    /**
     * Added to the uploader's current clock reading to form the time passed to the store.
     */
    public final long delayMillis;

    public PersistEventsCriticalSection(Uploader uploader, Iterable events, TransportContext transportContext, long delayMillis) {
        this.uploader = uploader;
        this.events = events;
        this.transportContext = transportContext;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object b() {
        // Saves the events first, then passes clock plus delay with the context to H0. Example:
        // clock 1000 and delay 500 pass 1500. The null return only satisfies the interface.
        EventStore eventStore = uploader.c;
        eventStore.p1(events);
        eventStore.H0(uploader.g.a() + delayMillis, transportContext);
        return null;
    }
}
