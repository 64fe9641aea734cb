/*
 * Supplier whose result depends on a mode and a stored target: a fixed retry-exhaustion message
 * for a RetriableDownloadFlux in mode 0, the step name of a Scannable in mode 2, or the current
 * context of a CoreSubscriber in any mode above 2 or below 0.
 */
package com.realsil.sdk.bbpro.support;

import com.azure.core.implementation.RetriableDownloadFlux;
import com.azure.core.util.logging.ClientLogger;
import com.azure.core.util.paging.ContinuablePagedFluxCore;

import java.util.function.Supplier;

import reactor.core.CoreSubscriber;
import reactor.core.Scannable;

public final class ContextSupplier implements Supplier {
    public final int mode;
    public final Object target;

    public ContextSupplier(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        // The target is cast per mode, so it must match the type that mode expects, or get() fails
        // with ClassCastException.
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                RetriableDownloadFlux retriableDownloadFlux = (RetriableDownloadFlux) obj;
                ClientLogger clientLogger = RetriableDownloadFlux.c;
                // getClass() throws NullPointerException for a null target even though the
                // returned message does not use it.
                retriableDownloadFlux.getClass();
                return "Exhausted all retry attempts while downloading, 0 of 0.";
            case 1:
                ContinuablePagedFluxCore continuablePagedFluxCore = (ContinuablePagedFluxCore) obj;
                int i = ContinuablePagedFluxCore.c;
                continuablePagedFluxCore.getClass();
                throw null;
            case 2:
                return ((Scannable) obj).stepName();
            default:
                // Every mode above 2 and any negative mode land here and treat the target as a
                // CoreSubscriber.
                return ((CoreSubscriber) obj).currentContext();
        }
    }
}
