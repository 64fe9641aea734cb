/*
 * Returns true on every call; its only other step reads a static Flux field, which initializes
 * Flux if it is not yet initialized.
 */
package com.realsil.sdk.bbpro.reactor;

import java.util.function.BooleanSupplier;

import com.realsil.sdk.bbpro.operator.OperatorKey;
import reactor.core.publisher.Flux;

public final class AlwaysTrueSupplier implements BooleanSupplier {
    @Override
    public final boolean getAsBoolean() {
        OperatorKey operatorKey = Flux.a_3;
        return true;
    }
}
