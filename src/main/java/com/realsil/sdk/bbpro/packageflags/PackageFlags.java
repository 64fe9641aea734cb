/*
 * Wraps a fixed flag value in ResolveInfoFlags for PackageManager resolve queries.
 */
package com.realsil.sdk.bbpro.packageflags;

import android.content.pm.PackageManager;

public abstract class PackageFlags {

    public static PackageManager.ResolveInfoFlags defaultResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(65536L);
    }
}
