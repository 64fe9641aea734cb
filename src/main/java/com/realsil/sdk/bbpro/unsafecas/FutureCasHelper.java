/*
 * Compare-and-swap on an object field of an AbstractFuture at a raw Unsafe offset. It retries
 * while the field still holds expected, returning true on success and false once another value is
 * seen.
 */
package com.realsil.sdk.bbpro.unsafecas;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

public abstract class FutureCasHelper {
    public static boolean a(Unsafe unsafe, AbstractFuture abstractFuture, long offset, Object expected, Object update) {
        boolean compareAndSwapObject;
        do {
            compareAndSwapObject = unsafe.compareAndSwapObject(abstractFuture, offset, expected, update);
            if (compareAndSwapObject) {
                break;
            }
        } while (unsafe.getObject(abstractFuture, offset) == expected);
        return compareAndSwapObject;
    }
}
