// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.view

import android.content.Context
import android.view.View
import android.view.Window

/** The white view lit for a front-camera flash; it raises the window's brightness while lit. */
class ScreenFlashView(context: Context) : View(context) {
    var window: Window? = null
    private var previousBrightness: Float? = null

    fun setBrightness(value: Float) {
        val w = window ?: return
        if (previousBrightness == null) previousBrightness = w.attributes.screenBrightness
        w.attributes = w.attributes.also { it.screenBrightness = value }
    }

    /** Gives the window back the brightness it had before the flash. */
    fun restoreBrightness() {
        val w = window ?: return
        val before = previousBrightness ?: return
        previousBrightness = null
        w.attributes = w.attributes.also { it.screenBrightness = before }
    }
}
