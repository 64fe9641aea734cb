/*
 * Drives the phone's camera through the old Camera API, following the surface's lifecycle:
 * surfaceCreated opens the camera on the chosen side and starts its preview, while
 * surfaceDestroyed and onDestroy release it. A shutter tap writes the JPEG as IMG_<time>.jpg into
 * the DCIM folder, the folder AlbumActivity lists, and shows it in the thumbnail. Tapping the
 * thumbnail opens that photo in ImageRoomInActivity and closes this screen.
 */
package com.branorel.smart.ui.device.camera

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.databinding.ActivityCameraBinding
import com.branorel.smart.ui.base.BaseActivity
import java.io.File

/**
 * The phone's camera, opened from the ring: a preview, the shutter, a switch between the back and
 * front cameras, and the last photo (saved in the DCIM folder), which opens ImageRoomInActivity.
 */
@Suppress("DEPRECATION")
class CameraActivity : BaseActivity(), SurfaceHolder.Callback {

    lateinit var binding: ActivityCameraBinding
    private var camera: Camera? = null
    private var facing = Camera.CameraInfo.CAMERA_FACING_BACK
    private var holder: SurfaceHolder? = null
    /** The last photo taken, empty before the first. */
    var lastPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_513)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.surfaceView.holder.addCallback(this)
        binding.ivShutter.setOnClickListener { takePhoto() }
        binding.ivSwitch.setOnClickListener {
            facing = if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) Camera.CameraInfo.CAMERA_FACING_FRONT
            else Camera.CameraInfo.CAMERA_FACING_BACK
            // Without a surface, only facing changes, and the next surfaceCreated opens that side.
            holder?.let { openCamera(it) }
        }
        binding.ivThumb.setOnClickListener {
            if (lastPath.isNotEmpty()) {
                startActivity(Intent(this, ImageRoomInActivity::class.java).putExtra("path", lastPath))
                finish()
            }
        }
    }

    private fun openCamera(surface: SurfaceHolder) {
        // Only one camera handle is held at a time, so the current one is released before another
        // is opened.
        releaseCamera()
        try {
            val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(it, info)
                info.facing == facing
            } ?: 0
            camera = Camera.open(id)?.apply {
                setPreviewDisplay(surface)
                startPreview()
            }
        } catch (e: Exception) {
            XLog.e(e)
        }
    }

    private fun releaseCamera() {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    /** Takes a photo, keeps it in the DCIM folder and shows it as the last photo. */
    fun takePhoto() {
        val cam = camera ?: return
        try {
            cam.takePicture(null, null) { data, c ->
                val file = File(FileUtils.getDcimDir(), "IMG_" + System.currentTimeMillis() + ".jpg")
                // A null data array is written as an empty file.
                file.writeBytes(data ?: ByteArray(0))
                lastPath = file.absolutePath
                Glide.with(this).load("file://$lastPath").centerCrop().into(binding.ivThumb)
                // The preview stops once a picture is taken, so it is started again for the next
                // shot.
                c?.startPreview()
            }
        } catch (e: Exception) {
            XLog.e(e)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        openCamera(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder = null
        releaseCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseCamera()
    }
}
