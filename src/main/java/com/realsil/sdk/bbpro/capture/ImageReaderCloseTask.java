/*
 * A Runnable that calls c() on a held SafeCloseImageReaderProxy when run; the variant chosen at
 * construction decides whether a null reference is checked first.
 */
package com.realsil.sdk.bbpro.capture;

import androidx.camera.core.SafeCloseImageReaderProxy;

public final class ImageReaderCloseTask implements Runnable {
    // Variant 1 tolerates a missing reader.
    public final int variant;
    public final SafeCloseImageReaderProxy pictureImageReader;

    public ImageReaderCloseTask(SafeCloseImageReaderProxy safeCloseImageReaderProxy, int variant) {
        this.variant = variant;
        this.pictureImageReader = safeCloseImageReaderProxy;
    }

    @Override
    public final void run() {
        // Variant 0 and the default call c() directly and throw NullPointerException if the
        // reference is null; only variant 1 skips the call in that case.
        switch (this.variant) {
            case 0:
                this.pictureImageReader.c();
                return;
            case 1:
                if (this.pictureImageReader != null) {
                    this.pictureImageReader.c();
                }
                return;
            default:
                this.pictureImageReader.c();
                return;
        }
    }
}
