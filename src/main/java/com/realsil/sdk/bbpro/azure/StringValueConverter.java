/*
 * A single Function whose behaviour is picked by kind. Kinds 0–10 each do one conversion: build an
 * instance by reflection, trim a collector's bytes, parse an int or a boolean, turn a page's items
 * into a Flux, read Reactor Scannable attributes, take a tuple element, or stream a collection.
 * Any other kind makes an immutable copy of a map entry. The caller must pass an argument of the
 * type the chosen kind casts to, or a ClassCastException follows.
 */
package com.realsil.sdk.bbpro.azure;

import com.azure.core.implementation.ByteBufferCollector;
import com.azure.core.implementation.ReflectionUtils;
import com.azure.core.util.ExpandableStringEnum;
import com.azure.core.util.logging.ClientLogger;
import com.azure.core.util.logging.LogLevel;
import com.azure.core.util.paging.ContinuablePage;
import com.azure.core.util.paging.ContinuablePagedFluxCore;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import reactor.core.Scannable;
import reactor.core.publisher.Flux;
import reactor.util.function.Tuple2;

public final class StringValueConverter implements Function {
    public final int kind;

    public StringValueConverter(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0: {
                // Looks up the declared no-argument constructor and creates an instance through
                // ReflectionUtils.b. A missing or inaccessible constructor, or any other
                // exception, is logged at VERBOSE and null is returned, so callers must handle
                // null.
                Class clazz = (Class)object;
                ClientLogger clientLogger = ExpandableStringEnum.e;
                try {
                    return ReflectionUtils.b(clazz, clazz.getDeclaredConstructor());
                }
                catch (NoSuchMethodException | IllegalAccessException throwable) {
                    clientLogger.d(LogLevel.VERBOSE, new ClassMessageSupplier(clazz, 1), throwable);
                }
                catch (Exception exception) {
                    clientLogger.d(LogLevel.VERBOSE, new ClassMessageSupplier(clazz, 2), exception);
                }
                return null;
            }
            case 1: {
                ByteBufferCollector byteBufferCollector = (ByteBufferCollector)object;
                byte[] byArray = byteBufferCollector.a;
                // When the array is exactly full, the backing array itself is returned with no
                // copy. Otherwise it is trimmed to b bytes, e.g. a 16-byte array with b=11 yields
                // 11 bytes.
                return byArray.length != byteBufferCollector.b ? Arrays.copyOf(byArray, byteBufferCollector.b) : byArray;
            }
            case 2: {
                // Throws NumberFormatException for text that is not a decimal int.
                return Integer.parseInt((String)object);
            }
            case 3: {
                // Yields true only for "true" in any letter case; all other input, null included,
                // yields false.
                return Boolean.parseBoolean((String)object);
            }
            case 4: {
                ContinuablePage continuablePage = (ContinuablePage)object;
                int n = ContinuablePagedFluxCore.c;
                // A page whose items are null gives Flux.v() instead of wrapping null in Flux.B.
                return continuablePage.a() == null ? Flux.v() : Flux.B(continuablePage.a());
            }
            case 5: {
                Scannable scannable = (Scannable)object;
                Pattern pattern = Scannable.B0;
                return (String)scannable.scan(Scannable.Attr.k);
            }
            case 6: {
                return (String)((Tuple2)object).getT1();
            }
            case 7: {
                return (String)((Tuple2)object).getT2();
            }
            case 8: {
                Scannable scannable = (Scannable)object;
                Pattern pattern = Scannable.B0;
                // Falls back to an empty stream when the attribute is absent.
                return (Stream)scannable.scanOrDefault(Scannable.Attr.q, Stream.empty());
            }
            case 9: {
                return Scannable.v0(object);
            }
            case 10: {
                return ((Collection)object).stream();
            }
        }
        // Reached for any kind above 10 (or negative), and copies the entry so later changes to
        // the source entry are not seen.
        return new AbstractMap.SimpleImmutableEntry((Map.Entry)object);
    }
}
