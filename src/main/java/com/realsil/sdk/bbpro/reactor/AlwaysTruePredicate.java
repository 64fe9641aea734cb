/*
 * Returns true for any pair whose first value casts to Throwable, including null.
 */
package com.realsil.sdk.bbpro.reactor;

import java.util.function.BiPredicate;

public final class AlwaysTruePredicate implements BiPredicate {
    @Override
    public final boolean test(Object obj, Object obj2) {
        Throwable error = (Throwable) obj;
        return true;
    }
}
