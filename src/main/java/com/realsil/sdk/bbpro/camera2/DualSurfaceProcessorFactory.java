/*
 * Builds a CameraX DualSurfaceProcessor from a dynamic range and two layout settings, exposed as a
 * three-argument Kotlin function.
 */
package com.realsil.sdk.bbpro.camera2;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.LayoutSettings;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import kotlin.jvm.functions.Function3;

public final class DualSurfaceProcessorFactory implements Function3 {
    @Override
    public final Object invoke(Object dynamicRange, Object firstLayout, Object secondLayout) {
        // The first argument must be a DynamicRange and the other two LayoutSettings, otherwise
        // the casts throw ClassCastException.
        return new DualSurfaceProcessor((DynamicRange) dynamicRange, (LayoutSettings) firstLayout, (LayoutSettings) secondLayout);
    }
}
