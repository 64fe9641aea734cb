/*
 * Converts a date-time value to a count since the Unix epoch, with type choosing the input class
 * and unit. Types 0 and 1 take an Instant (milliseconds or seconds), 2 and 3 an OffsetDateTime, 4
 * and 5 a ZonedDateTime, and any other value a ZonedDateTime in milliseconds. An object of the
 * wrong class for the type throws ClassCastException.
 */
package com.realsil.sdk.bbpro.time;

import com.fasterxml.jackson.datatype.jsr310.ser.OffsetDateTimeSerializer;
import com.fasterxml.jackson.datatype.jsr310.ser.ZonedDateTimeSerializer;
import com.fasterxml.jackson.datatype.jsr310.ser.ZonedDateTimeWithZoneIdSerializer;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.function.ToLongFunction;

public final class TemporalEpochFunction implements ToLongFunction {
    // Selects which epoch conversion applyAsLong performs.
    public final int type;

    public TemporalEpochFunction(int i) {
        this.type = i;
    }

    @Override
    public final long applyAsLong(Object obj) {
        switch (this.type) {
            case 0:
                // Milliseconds drop sub-millisecond nanos: an Instant 1.5 seconds after the epoch
                // gives 1500 here and 1 in the seconds case below. toEpochMilli throws
                // ArithmeticException when the result does not fit in a long.
                return ((Instant) obj).toEpochMilli();
            case 1:
                return ((Instant) obj).getEpochSecond();
            // Offset and zoned values go through toInstant, so the offset is applied and the same
            // moment in two zones gives the same number.
            case 2: {
                OffsetDateTime time = (OffsetDateTime) obj;
                OffsetDateTimeSerializer serializer = OffsetDateTimeSerializer.INSTANCE;
                return time.toInstant().toEpochMilli();
            }
            case 3:
                return ((OffsetDateTime) obj).toEpochSecond();
            case 4: {
                ChronoZonedDateTime time = (ZonedDateTime) obj;
                ZonedDateTimeSerializer serializer = ZonedDateTimeSerializer.INSTANCE;
                return time.toInstant().toEpochMilli();
            }
            case 5:
                return ((ZonedDateTime) obj).toEpochSecond();
            default: {
                ChronoZonedDateTime time = (ZonedDateTime) obj;
                ZonedDateTimeWithZoneIdSerializer serializer = ZonedDateTimeWithZoneIdSerializer.INSTANCE;
                return time.toInstant().toEpochMilli();
            }
        }
    }
}
