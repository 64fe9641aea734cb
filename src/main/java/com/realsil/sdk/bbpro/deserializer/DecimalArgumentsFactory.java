/*
 * Packs a Long and an Integer, together with a value the stored InstantDeserializer's a method
 * derives from the stored DeserializationContext, into an
 * InstantDeserializer.FromDecimalArguments. It is exposed as a BiFunction so the caller supplies
 * only the two numbers.
 */
package com.realsil.sdk.bbpro.deserializer;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.datatype.jsr310.deser.InstantDeserializer;

import java.util.function.BiFunction;

public final class DecimalArgumentsFactory implements BiFunction {
    public final InstantDeserializer deserializer;
    public final DeserializationContext context;

    public DecimalArgumentsFactory(InstantDeserializer instantDeserializer, DeserializationContext deserializationContext) {
        this.deserializer = instantDeserializer;
        this.context = deserializationContext;
    }

    @Override
    public final Object apply(Object longValue, Object intValue) {
        // The first argument must be a Long and the second an Integer, or these casts throw
        // ClassCastException.
        Long l = (Long) longValue;
        Integer num = (Integer) intValue;
        boolean z = InstantDeserializer.a;
        InstantDeserializer instantDeserializer = this.deserializer;
        // getClass() makes a missing deserializer fail with NullPointerException before the result
        // is built.
        instantDeserializer.getClass();
        return new InstantDeserializer.FromDecimalArguments(l, num, instantDeserializer.a(this.context));
    }
}
