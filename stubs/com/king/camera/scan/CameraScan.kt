// Stand-in for the camera-scan library's CameraScan (com.github.jenly1314:camera-scan is not
// served): a scanner with no camera behind it; it only keeps the torch state the app reads and sets.
package com.king.camera.scan

open class CameraScan {
    private var torch = false

    /** Whether the torch is on. */
    fun f(): Boolean = torch

    /** Turns the torch on or off. */
    fun e(enabled: Boolean) {
        torch = enabled
    }
}
