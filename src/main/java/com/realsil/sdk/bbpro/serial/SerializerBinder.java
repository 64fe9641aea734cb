/*
 * Two-argument consumer built from a Jackson adapter and a serialization config, of which only the
 * adapter is kept. On accept, both arguments are cast to ObjectMapper, which fails for other
 * types, and getClass() on the stored adapter acts as a null check.
 */
package com.realsil.sdk.bbpro.serial;

import com.azure.core.util.serializer.JacksonAdapter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.realsil.sdk.bbpro.serializer.SerializationConfig;

import java.util.function.BiConsumer;

public final class SerializerBinder implements BiConsumer {
    public final JacksonAdapter adapter;

    public SerializerBinder(JacksonAdapter adapter, SerializationConfig config) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object jsonFactory, Object mapper) {
        ObjectMapper xmlFactory = (ObjectMapper) jsonFactory;
        ObjectMapper objectMapper = (ObjectMapper) mapper;
        int value = JacksonAdapter.a;
        this.adapter.getClass();
    }
}
