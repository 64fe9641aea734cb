// Stand-in for the camera-scan library's BaseCameraScan (com.github.jenly1314:camera-scan is not
// served): the state the app's merged scan code (dispatch3 action 5, CameraScanListener) reads:
// the screen, its preview view, the camera provider and the camera bound to it.
package com.king.camera.scan

import android.view.View
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.king.camera.scan.config.CameraConfig
import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class BaseCameraScan(
    @JvmField val mLifecycleOwner: LifecycleOwner,
    @JvmField val mPreviewView: PreviewView,
    @JvmField val mCameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
) : CameraScan() {
    @JvmField
    val mExecutor: Executor = Executors.newSingleThreadExecutor()

    @JvmField
    var mCameraConfig = CameraConfig()

    /** The camera of the last bind, or null before the first. */
    @JvmField
    var mCamera: LifecycleCamera? = null

    /** The flashlight button, shown when the light is low. */
    @JvmField
    var mFlashlightView: View? = null
}
