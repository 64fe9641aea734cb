/*
 * A Runnable that calls b() on a TakePictureManager; every variant except 0 first sets the
 * manager's d field to null.
 */
package com.realsil.sdk.bbpro.capture;

import androidx.camera.core.imagecapture.TakePictureManager;

public final class TakePictureClearTask implements Runnable {
    // Variants other than 0 clear the manager's field before continuing.
    public final int variant;
    public final TakePictureManager takeImageManager;

    public TakePictureClearTask(TakePictureManager takePictureManager, int variant) {
        this.variant = variant;
        this.takeImageManager = takePictureManager;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.takeImageManager.b();
                return;
            default:
                // d is cleared before b() runs, so b() sees null rather than the old value.
                this.takeImageManager.d = null;
                this.takeImageManager.b();
                return;
        }
    }
}
