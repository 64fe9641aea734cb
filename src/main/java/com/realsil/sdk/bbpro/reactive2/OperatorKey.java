/*
 * Implements a single BiFunction whose behaviour is chosen by the kind fixed at construction.
 * Depending on kind, it returns one argument, builds a Duration, moves a date-time to another
 * zone, or pairs both arguments in a Tuple2.
 */
package com.realsil.sdk.bbpro.reactive2;

import com.fasterxml.jackson.datatype.jsr310.deser.InstantDeserializer;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.Temporal;
import java.util.function.BiFunction;

import reactor.core.publisher.Mono;
import reactor.util.function.Tuple2;
import reactor.util.retry.RetrySpec;

public final class OperatorKey implements BiFunction {
    public final int kind;

    public OperatorKey(int i) {
        this.kind = i;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                int i = RetrySpec.a;
                return (Mono) second;
            case 1:
                // The second argument is a nanosecond adjustment, so (5L, 500000000) gives 5.5
                // seconds.
                return Duration.ofSeconds(((Long) first).longValue(), ((Integer) second).intValue());
            case 2: {
                boolean flag = InstantDeserializer.a;
                return (Temporal) first;
            }
            case 3:
                return ((ZonedDateTime) first).withZoneSameInstant((ZoneId) second);
            case 4: {
                boolean flag = InstantDeserializer.a;
                // OffsetDateTime.MIN and MAX are returned unchanged. Any other value takes the
                // zone's offset for its local date-time while keeping the same instant.
                return (!((OffsetDateTime) first).isEqual(OffsetDateTime.MIN) && !((OffsetDateTime) first).isEqual(OffsetDateTime.MAX)) ? ((OffsetDateTime) first).withOffsetSameInstant(((ZoneId) second).getRules().getOffset(((OffsetDateTime) first).toLocalDateTime())) : first;
            }
            default:
                return new Tuple2(first, second);
        }
    }
}
