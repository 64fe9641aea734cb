/*
 * Narrows the camera sizes offered to CameraX by the shorter side of each size, comparing it with
 * a limit read from an AdaptiveCameraConfig. One variant applies the config's c limit and logs the
 * list as image-analysis sizes; the other applies its b limit and logs the list as preview sizes.
 * The input list is only iterated and a new list is returned.
 */
package com.realsil.sdk.bbpro.camera;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionFilter;

import com.king.camera.scan.config.AdaptiveCameraConfig;
import com.king.logx.LogX;

import java.util.ArrayList;
import java.util.Iterator;

public final class SizeResolutionFilter implements ResolutionFilter {
    // 0 filters image analysis sizes, anything else filters preview sizes.
    public final int variant;
    public final AdaptiveCameraConfig config;

    public SizeResolutionFilter(AdaptiveCameraConfig adaptiveCameraConfig, int variant) {
        this.variant = variant;
        this.config = adaptiveCameraConfig;
    }

    @Override
    public final ArrayList a(ArrayList supportedSizes) {
        switch (this.variant) {
            case 0: {
                AdaptiveCameraConfig adaptiveCameraConfig = this.config;
                LogX.d("ImageAnalysis supportedSizes: " + supportedSizes);
                ArrayList filtered = new ArrayList();
                Iterator it = supportedSizes.iterator();
                while (it.hasNext()) {
                    Size size = (Size) it.next();
                    // Using the shorter side makes orientation irrelevant: 1920x1080 and 1080x1920
                    // both test 1080, and with a limit of 1080 both are kept because the check is
                    // inclusive.
                    if (Math.min(size.getWidth(), size.getHeight()) <= adaptiveCameraConfig.c) {
                        filtered.add(size);
                    }
                }
                // Input order is kept; an empty input, or a limit below every short side, yields
                // an empty list.
                return filtered;
            }
            default: {
                AdaptiveCameraConfig adaptiveCameraConfig = this.config;
                LogX.d("Preview supportedSizes: " + supportedSizes);
                ArrayList filtered = new ArrayList();
                Iterator it = supportedSizes.iterator();
                while (it.hasNext()) {
                    Size size = (Size) it.next();
                    if (Math.min(size.getWidth(), size.getHeight()) <= adaptiveCameraConfig.b) {
                        filtered.add(size);
                    }
                }
                return filtered;
            }
        }
    }
}
