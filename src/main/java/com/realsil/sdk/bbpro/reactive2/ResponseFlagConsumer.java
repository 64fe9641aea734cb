/*
 * A Consumer that marks each StreamResponse it receives by setting its field a to true.
 */
package com.realsil.sdk.bbpro.reactive2;

import com.azure.core.http.rest.StreamResponse;

import java.util.function.Consumer;

import reactor.util.retry.RetrySpec;

public final class ResponseFlagConsumer implements Consumer {
    public final int kind;

    public ResponseFlagConsumer() {
        // The only constructor fixes kind at 1, so every accept call takes the default branch.
        this.kind = 1;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                int i = RetrySpec.a;
                return;
            default:
                ((StreamResponse) obj).a = true;
                return;
        }
    }
}
