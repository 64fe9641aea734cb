// Stand-in for the camera-scan library's scanning screen base (not served): holds a CameraScan
// with no camera and flips its torch when the flashlight button is tapped.
package com.king.camera.scan

import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class BaseCameraScanActivity : AppCompatActivity() {
    var cameraScan: CameraScan? = CameraScan()
    var flashlightView: View? = null

    open fun onClickFlashlight() {
        cameraScan?.let {
            val torch = !it.f()
            it.e(torch)
            flashlightView?.isSelected = torch
        }
    }
}
