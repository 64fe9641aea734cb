/*
 * Static wrappers that create a named shared memory region, narrow its protection, and build a
 * class loader that searches its own dex path before its parent.
 */
package com.realsil.sdk.bbpro.sharedmemory;

import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import dalvik.system.DelegateLastClassLoader;

/**
 * Helper for shared memory and delegated class loaders.
 */
public abstract class SharedMemoryHelper {

    public static SharedMemory createSharedMemory(int size) throws ErrnoException {
        // size must be positive, and ErrnoException is thrown if the region cannot be created.
        // Every region gets the same name, which serves only as a label.
        return SharedMemory.create("ProtoParcelable", size);
    }

    public static void setReadOnly(SharedMemory sm) {
        // Protection can only be narrowed, so once the region is read-only setProtect cannot give
        // back write access.
        sm.setProtect(OsConstants.PROT_READ);
    }

    public static void setProtection(SharedMemory sm, int prot) {
        sm.setProtect(prot);
    }

    public static DelegateLastClassLoader createDelegateClassLoader(ClassLoader parent, String dexPath) {
        // The constructor takes the dex path first, the reverse of this method's order. After
        // platform classes, classes are looked up in dexPath before the parent.
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {
    }
}
