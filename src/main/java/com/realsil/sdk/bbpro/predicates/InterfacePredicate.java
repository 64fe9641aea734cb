/*
 * Guava predicate that accepts a class only when it is an interface; a null argument throws
 * NullPointerException.
 */
package com.realsil.sdk.bbpro.predicates;

import com.google.common.base.Predicate;

public final class InterfacePredicate implements Predicate<Class<?>> {
    @Override // com.google.common.base.Predicate
    public final boolean apply(Class<?> cls) {
        return cls.isInterface();
    }
}
