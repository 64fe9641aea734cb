/*
 * One BiConsumer that does one of four jobs, chosen by kind at construction. Kind 0 appends a
 * ByteBuffer to a ByteBufferCollector. Kind 1 only reads a JacksonAdapter field. Kind 2 passes a
 * thread and a throwable to Schedulers.b. Any other kind rejects a null map key or value.
 */
package com.realsil.sdk.bbpro.azure;

import com.azure.core.implementation.ByteBufferCollector;
import com.azure.core.util.logging.ClientLogger;
import com.azure.core.util.serializer.JacksonAdapter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.BiConsumer;

import reactor.core.scheduler.Schedulers;

public final class SerializationConfig implements BiConsumer {
    public final int kind;

    public SerializationConfig(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object object, Object object2) {
        block6 : {
            block5 : {
                // The labelled blocks only give each case an exit; breaking out of either ends
                // accept with nothing more done.
                switch (this.kind) {
                    case 0: {
                        ByteBufferCollector byteBufferCollector = (ByteBufferCollector)object;
                        ByteBuffer byteBuffer = (ByteBuffer)object2;
                        byteBufferCollector.getClass();
                        // A null or empty buffer leaves the collector unchanged.
                        if (byteBuffer == null) break block5;
                        int n = byteBuffer.remaining();
                        if (n == 0) break block5;
                        // a is the collector's backing array and b is how many of its bytes are
                        // filled, so n4 is the count needed after this append.
                        byte[] byArray = byteBufferCollector.a;
                        int n2 = byArray.length;
                        int n3 = byteBufferCollector.b;
                        int n4 = byteBufferCollector.b + n;
                        // Sign bits differ only when the required capacity overflowed int.
                        if (((n ^ n4) & (n3 ^ n4)) < 0) {
                            ClientLogger clientLogger = ByteBufferCollector.c;
                            IllegalStateException illegalStateException = new IllegalStateException("Required capacity is greater than Integer.MAX_VALUE.");
                            clientLogger.getClass();
                            clientLogger.e(illegalStateException);
                            throw illegalStateException;
                        }
                        // Growth doubles the array unless doubling is still too small. Example:
                        // length 8, b=6, n=5 gives n4=11, and doubling to 16 is enough, so the new
                        // length is 16. If the chosen size comes out negative, it is capped at
                        // 2147483639.
                        if (n2 < n4) {
                            int n5 = n2 << 1;
                            n2 = n5 - n4 >= 0 ? n5 : n4;
                            if (n2 < 0) {
                                n2 = 2147483639;
                            }
                            byteBufferCollector.a = Arrays.copyOf(byArray, n2);
                        }
                        // Copies the buffer's remaining bytes in after the filled part, then
                        // advances b, so b always counts the bytes written.
                        byteBuffer.get(byteBufferCollector.a, byteBufferCollector.b, n);
                        byteBufferCollector.b += n;
                        break block6;
                    }
                    case 1: {
                        ObjectMapper objectMapper = (ObjectMapper)object;
                        ObjectMapper objectMapper2 = (ObjectMapper)object2;
                        // Casts both arguments and reads JacksonAdapter.a; nothing else happens
                        // for this kind.
                        int n = JacksonAdapter.a;
                        break block6;
                    }
                    case 2: {
                        Schedulers.b((Thread)object, (Throwable)object2);
                        break block6;
                    }
                    default: {
                        // A null key throws with "null key found". A null value throws with a
                        // message built by CommonUtils.concatObject from the key and "null value
                        // for key ". Non-null pairs pass silently.
                        Objects.requireNonNull(object, "null key found");
                        if (object2 == null) {
                            throw new NullPointerException(CommonUtils.concatObject(object, "null value for key "));
                        }
                    }
                }
            }
        }
    }
}
