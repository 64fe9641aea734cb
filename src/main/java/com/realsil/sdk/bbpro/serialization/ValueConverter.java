/*
 * A single Function type whose behavior is fixed by an integer kind at construction, so one class
 * can stand in for many small conversion lambdas. apply casts its argument to the type the kind
 * expects and returns the converted value. Results include header text as name=value, Jackson
 * property names, java.time values built from temporal accessors or epoch arguments, Duration
 * amounts in a chosen unit, parsed configuration strings, map entry keys and values, and a fresh
 * map for enum classes. An argument of the wrong type for the kind throws ClassCastException, and
 * every kind outside 0 to 28 takes the default branch.
 */
package com.realsil.sdk.bbpro.serialization;

import com.azure.core.http.HttpHeader;
import com.azure.core.http.HttpHeaders;
import com.azure.core.http.rest.StreamResponse;
import com.azure.core.util.ConfigurationPropertyBuilder;
import com.azure.core.util.CoreUtils;
import com.azure.core.util.ExpandableStringEnum;
import com.azure.core.util.Header;
import com.azure.core.util.logging.ClientLogger;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.datatype.jsr310.deser.InstantDeserializer;
import com.fasterxml.jackson.datatype.jsr310.util.DurationUnitConverter;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAccessor;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.function.Function;

import reactor.util.function.Tuples;

/**
 * Function implementations for header, time, duration, configuration and map conversions, selected by kind.
 */
public final class ValueConverter implements Function {
    /**
     * Set once and never changed; apply reads it on every call to pick a branch.
     */
    public final int kind;

    public ValueConverter(int type) {
        this.kind = type;
    }

    /**
     * The response only selects kind 2 and is not kept.
     */
    public ValueConverter(StreamResponse response) {
        int kind = 2;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // No state carries over between calls, so one instance can be reused for any number of
        // inputs.
        switch (kind) {
            case 0:
                Tuples.a((Object[]) obj);
                throw null;
            case 1:
                HttpHeader header = (HttpHeader) obj;
                int headersConstant = HttpHeaders.a;
                StringBuilder sb = new StringBuilder();
                // getClass() throws NullPointerException on a null header before any text is
                // built.
                header.getClass();
                // Builds text in the form name=value from the header's name and values.
                StringBuilder prefix = sb.append(header.getName()).append("=");
                header.getClass();
                String headerValue;
                // A header with no values gives an empty value rather than a joined one.
                if (CoreUtils.c(header.getValuesList())) {
                    headerValue = "";
                } else {
                    String joined = CoreUtils.e(header.getValuesList());
                    AtomicReferenceFieldUpdater updater;
                    // Cache the joined value on the header unless another thread already set it
                    do {
                        updater = Header.b;
                    } while (!updater.compareAndSet(header, null, joined) && updater.get(header) == null);
                    headerValue = (String) updater.get(header);
                }
                return prefix.append(headerValue).toString();
            case 2:
                StreamResponse response = (StreamResponse) obj;
                int responseConstant = StreamResponse.b;
                return null;
            case 3:
                return ((AnnotatedMethod) obj).getFullName();
            case 4:
                // Throws DateTimeException if the accessor carries neither a zone with a date-time
                // nor an instant.
                return ZonedDateTime.from((TemporalAccessor) obj);
            case 5:
                InstantDeserializer.FromIntegerArguments zonedMillisArgs = (InstantDeserializer.FromIntegerArguments) obj;
                boolean zonedMillisFlag = InstantDeserializer.a;
                // The first field is used as epoch milliseconds and the second as the zone, so 0
                // with UTC gives 1970-01-01T00:00Z.
                return ZonedDateTime.ofInstant(Instant.ofEpochMilli(zonedMillisArgs.a), zonedMillisArgs.b);
            case 6:
                InstantDeserializer.FromDecimalArguments zonedDecimalArgs = (InstantDeserializer.FromDecimalArguments) obj;
                boolean zonedDecimalFlag = InstantDeserializer.a;
                // ofEpochSecond normalises an oversized nano part, so 10 seconds with 1500000000
                // nanos gives 11.5 seconds after the epoch.
                return ZonedDateTime.ofInstant(Instant.ofEpochSecond(zonedDecimalArgs.a, zonedDecimalArgs.b), zonedDecimalArgs.c);
            case 7:
                return Instant.from((TemporalAccessor) obj);
            case 8:
                InstantDeserializer.FromIntegerArguments instantMillisArgs = (InstantDeserializer.FromIntegerArguments) obj;
                boolean instantMillisFlag = InstantDeserializer.a;
                // Only the millisecond count is used, and the zone field is ignored.
                return Instant.ofEpochMilli(instantMillisArgs.a);
            case 9:
                InstantDeserializer.FromDecimalArguments instantDecimalArgs = (InstantDeserializer.FromDecimalArguments) obj;
                boolean instantDecimalFlag = InstantDeserializer.a;
                return Instant.ofEpochSecond(instantDecimalArgs.a, instantDecimalArgs.b);
            case 10:
                return OffsetDateTime.from((TemporalAccessor) obj);
            case 11:
                InstantDeserializer.FromIntegerArguments offsetMillisArgs = (InstantDeserializer.FromIntegerArguments) obj;
                boolean offsetMillisFlag = InstantDeserializer.a;
                return OffsetDateTime.ofInstant(Instant.ofEpochMilli(offsetMillisArgs.a), offsetMillisArgs.b);
            case 12:
                InstantDeserializer.FromDecimalArguments offsetDecimalArgs = (InstantDeserializer.FromDecimalArguments) obj;
                boolean offsetDecimalFlag = InstantDeserializer.a;
                long seconds = offsetDecimalArgs.a;
                OffsetDateTime min = OffsetDateTime.MIN;
                // An instant equal to MIN's epoch second and nano is rebuilt with MIN's own
                // offset, because converting it with a lower offset would fall below the supported
                // local date-time range and throw DateTimeException. MAX is handled the same way
                // at the top of the range.
                if (seconds != min.toEpochSecond() || offsetDecimalArgs.b != min.getNano()) {
                    OffsetDateTime max = OffsetDateTime.MAX;
                    if (seconds != max.toEpochSecond() || offsetDecimalArgs.b != max.getNano()) {
                        return OffsetDateTime.ofInstant(Instant.ofEpochSecond(seconds, offsetDecimalArgs.b), offsetDecimalArgs.c);
                    }
                    return OffsetDateTime.ofInstant(Instant.ofEpochSecond(max.toEpochSecond(), max.getNano()), max.getOffset());
                }
                // Gives a value equal to OffsetDateTime.MIN regardless of the argument's offset.
                return OffsetDateTime.ofInstant(Instant.ofEpochSecond(min.toEpochSecond(), min.getNano()), min.getOffset());
            case 13:
                return ((BeanPropertyDefinition) obj).k();
            case 14:
                return ((BeanPropertyDefinition) obj).getName();
            case 15:
                // toNanos throws ArithmeticException when the duration exceeds the long nanosecond
                // range, about 292 years.
                return ((Duration) obj).toNanos();
            case 16:
                Duration duration = (Duration) obj;
                LinkedHashMap unitsForMicros = DurationUnitConverter.b;
                // Microseconds come from nanoseconds truncated toward zero, so 1999 ns gives 1,
                // with the same overflow limit as toNanos.
                return duration.toNanos() / 1000;
            case 17:
                return ((Duration) obj).toMillis();
            case 18:
                // getSeconds ignores the nano part and rounds negative durations down, so -0.5 s
                // gives -1.
                return ((Duration) obj).getSeconds();
            case 19:
                return ((Duration) obj).toMinutes();
            case 20:
                return ((Duration) obj).toHours();
            case 21:
                Duration halfDayDuration = (Duration) obj;
                LinkedHashMap unitsForHalfDays = DurationUnitConverter.b;
                // Half-days come from whole hours divided by 12, so 35 hours gives 2.
                return halfDayDuration.toHours() / 12;
            case 22:
                // Truncates partial days, so 47 hours gives 1.
                return ((Duration) obj).toDays();
            case 23:
                String redactedValue = (String) obj;
                // Every input maps to the same fixed text, so the value never reaches the output.
                return "redacted";
            case 24:
                String propertyValue = (String) obj;
                String[] builderStrings = ConfigurationPropertyBuilder.g;
                // The input string is returned unchanged.
                return propertyValue;
            case 25:
                String boolText = (String) obj;
                // Gives true only for "true" in any letter case; every other text, null included,
                // gives false.
                return Boolean.valueOf(boolText);
            case 26:
                String intText = (String) obj;
                // Throws NumberFormatException for text that is not a decimal int, such as "1.5"
                // or a number beyond the int range.
                return Integer.valueOf(intText);
            case 27:
                Map.Entry keyEntry = (Map.Entry) obj;
                ClientLogger keyLogger = CoreUtils.a;
                // The cast throws ClassCastException if the key is not a String; the next case
                // does the same for the value.
                return (String) keyEntry.getKey();
            case 28:
                Map.Entry valueEntry = (Map.Entry) obj;
                ClientLogger valueLogger = CoreUtils.a;
                return (String) valueEntry.getValue();
            default:
                Class enumClass = (Class) obj;
                ConcurrentHashMap valuesByClass = ExpandableStringEnum.c;
                // Each call returns a new empty ConcurrentHashMap, so callers never share the
                // returned map.
                return new ConcurrentHashMap();
        }
    }
}
