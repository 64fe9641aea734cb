/*
 * Adapts a Kotlin two-argument function into a java.util.Comparator by invoking it on the pair and
 * converting its numeric result to an int.
 */
package com.realsil.sdk.bbpro.healthconnect;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ComparatorAdapter implements Comparator {
    // Several comparator lambdas share this class; the variant tells them apart.
    public final int variant;
    public final Function2 function;

    public ComparatorAdapter(Function2 function2, int variant) {
        this.variant = variant;
        this.function = function2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // All three branches behave the same. A result that is not a Number throws
        // ClassCastException, and a Long or Double result is truncated by intValue.
        switch (this.variant) {
            case 0:
                return ((Number) this.function.invoke(obj, obj2)).intValue();
            case 1:
                return ((Number) this.function.invoke(obj, obj2)).intValue();
            default:
                return ((Number) this.function.invoke(obj, obj2)).intValue();
        }
    }
}
