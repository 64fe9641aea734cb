// Stand-in for the camera-scan library's CameraConfig (not served): builds each use case from its
// builder, as the library's default configuration does.
package com.king.camera.scan.config

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview

open class CameraConfig {
    open fun options(builder: CameraSelector.Builder): CameraSelector = builder.build()

    open fun options(builder: Preview.Builder): Preview = builder.build()

    open fun options(builder: ImageAnalysis.Builder): ImageAnalysis = builder.build()
}
