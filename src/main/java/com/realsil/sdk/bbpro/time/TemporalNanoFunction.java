/*
 * Returns one int from its argument, with type choosing what is read. Types 0 to 2 give the
 * nanosecond-of-second part of an Instant, OffsetDateTime or ZonedDateTime, and any other value
 * gives the size of a Collection.
 */
package com.realsil.sdk.bbpro.time;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.function.ToIntFunction;

public final class TemporalNanoFunction implements ToIntFunction {
    // Selects which value applyAsInt reads.
    public final int type;

    public TemporalNanoFunction(int i) {
        this.type = i;
    }

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.type) {
            case 0:
                // Nano values range from 0 to 999,999,999 and leave out whole seconds; 1.25
                // seconds after the epoch gives 250,000,000.
                return ((Instant) obj).getNano();
            case 1:
                return ((OffsetDateTime) obj).getNano();
            case 2:
                return ((ZonedDateTime) obj).getNano();
            default:
                return ((Collection) obj).size();
        }
    }
}
