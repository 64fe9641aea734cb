/*
 * Abstract base that gives its subclasses a public no-argument constructor while they implement
 * Predicate.
 */
package com.realsil.sdk.bbpro.azure;

import java.util.function.Predicate;

public abstract class BasePredicate implements Predicate {
    public BasePredicate() {
    }
}
