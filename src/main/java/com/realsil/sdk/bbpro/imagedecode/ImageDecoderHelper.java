/*
 * Static wrappers that set an ImageDecoder's allocator and memory size policy, and create a
 * decoder source from a byte buffer.
 */
package com.realsil.sdk.bbpro.imagedecode;

import android.graphics.ImageDecoder;

import java.nio.ByteBuffer;

/**
 * Helper for ImageDecoder configuration: memory policy and allocator settings.
 */
public abstract class ImageDecoderHelper {

    /**
     * The software allocator keeps the bitmap in ordinary memory so its pixels can be read and
     * changed, unlike the hardware allocator set below.
     */
    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setLowRamMemoryPolicy(ImageDecoder decoder) {
        // The low-RAM policy lets the decoder choose a smaller bitmap, for example one with fewer
        // bytes per pixel.
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void createSourceFromBuffer(ByteBuffer buf) {
        ImageDecoder.createSource(buf);
    }

    public static void castToSource(Object s) {
        ImageDecoder.Source source = (ImageDecoder.Source) s;
    }
}
