// Stand-in for the camera-scan library's scanning fragment base (not served): `d` is its
// CameraScan (no camera behind it) and `c` its flashlight button, under the names the app uses.
package com.king.camera.scan

import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseCameraScanFragment : Fragment() {
    var d: CameraScan? = CameraScan()
    var c: View? = null
}
