package com.realsil.sdk.bbpro.screenflash

import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger
import androidx.camera.core.internal.ScreenFlashWrapper

/**
 * Completes the wrapper's pending screen flash listener, under the wrapper's lock,
 * once the screen flash has been applied.
*/
class ScreenFlashApplyListener(val screenFlashWrapper: ScreenFlashWrapper) :
    ImageCapture.ScreenFlashListener {
    override fun onCompleted() {
        // The pending listener is read and completed under the wrapper's lock b. A missing
        // listener is only logged, and c() still runs.
        synchronized(screenFlashWrapper.b) {
            if (screenFlashWrapper.d == null) {
                Logger.e("ScreenFlashWrapper", "apply: pendingListener is null!")
            }
            screenFlashWrapper.c()
        }
    }
}
