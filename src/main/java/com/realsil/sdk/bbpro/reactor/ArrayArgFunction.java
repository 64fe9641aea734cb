/*
 * Adapts a ValueConverter that takes an argument array into a one-argument Function. Each input is
 * wrapped in a single-element Object array, and the converter's result is returned. Both mode
 * branches run the same steps, so mode does not change the result. A null input still becomes a
 * one-element array holding null.
 */
package com.realsil.sdk.bbpro.reactor;

import java.util.function.Function;

import com.realsil.sdk.bbpro.operator.OperatorKey;
import com.realsil.sdk.bbpro.serialization.ValueConverter;
import reactor.core.publisher.Flux;

public final class ArrayArgFunction implements Function {
    public final ValueConverter function;

    public final int mode;

    public ArrayArgFunction(ValueConverter function2, int i) {
        this.mode = i;
        this.function = function2;
    }

    @Override
    public final Object apply(Object t) {
        Object convert;
        switch (this.mode) {
            case 0:
                OperatorKey operatorKey = Flux.a_3;
                convert = this.function.apply(new Object[]{t});
                break;
            default:
                OperatorKey operatorKey2 = Flux.a_3;
                convert = this.function.apply(new Object[]{t});
                break;
        }
        return convert;
    }
}
