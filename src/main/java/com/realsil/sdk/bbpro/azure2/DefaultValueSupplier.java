/*
 * Provides a single Supplier whose get() switches on the kind fixed at construction. Depending on
 * that kind, it returns a Jackson recycler pool, a fixed log message string, a new byte collector,
 * an empty collection, or an integer based on the processor count. The kind never changes after
 * construction, so an instance always yields the same sort of value.
 */
package com.realsil.sdk.bbpro.azure2;

import com.azure.core.http.policy.ExponentialBackoff;
import com.azure.core.implementation.ByteBufferCollector;
import com.azure.core.implementation.util.Providers;
import com.azure.core.implementation.util.ReferenceManagerImpl;
import com.azure.core.util.CoreUtils;
import com.azure.core.util.logging.ClientLogger;
import com.fasterxml.jackson.core.util.JsonRecyclerPools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

import reactor.core.scheduler.Schedulers;

public final class DefaultValueSupplier implements Supplier {
    // Selects which value get() supplies.
    public final int kind;

    @Override // java.util.function.Supplier
    public final Object get() {
        final int selector = this.kind;
        switch (selector) {
            case 0:
                return JsonRecyclerPools.ConcurrentDequePool.construct();
            case 1:
                return JsonRecyclerPools.LockFreePool.construct();
            // Kinds 2 through 5 each read a static field, discard the value, and return fixed
            // message text rather than an object.
            case 2:
                int backoffValue = ExponentialBackoff.a;
                return "AZURE_REQUEST_RETRY_COUNT was loaded but is an invalid number. Using 3 retries as the maximum.";
            case 3:
                ClientLogger providersLogger = Providers.h;
                return "Failed to load a provider instance.";
            case 4:
                ClientLogger referenceLogger = ReferenceManagerImpl.a;
                return "Unable to use java.lang.ref.Cleaner to manage references.";
            case 5:
                ClientLogger coreLogger = CoreUtils.a;
                return "Failed to get properties from azure-core.properties";
            // Kind 6 builds a new collector on every call. It assigns a fresh 1024-byte array and
            // a zero to the collector's two fields before returning it.
            case 6:
                ByteBufferCollector byteBufferCollector = new ByteBufferCollector();
                byteBufferCollector.a = new byte[1024];
                byteBufferCollector.b = 0;
                return byteBufferCollector;
            // Kinds 7 and 8 return a new, empty, mutable collection on each call, so callers never
            // share one.
            case 7:
                return new LinkedHashMap();
            case 8:
                return new ArrayList();
            case 9:
                int schedulersValue = Schedulers.a;
                return Integer.valueOf(Runtime.getRuntime().availableProcessors());
            // Every kind other than 0 through 9, including negative kinds, lands here. For
            // example, with 8 available processors, kind 9 yields 8 and this branch yields 80.
            default:
                int defaultSchedulersValue = Schedulers.a;
                return Integer.valueOf(Runtime.getRuntime().availableProcessors() * 10);
        }
    }

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }
}
