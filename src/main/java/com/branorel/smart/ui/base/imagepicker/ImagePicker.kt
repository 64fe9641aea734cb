package com.branorel.smart.ui.base.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Picks one picture for a fragment: from the album ([pick]) or the camera ([takePictureIntent],
 * started by the caller under [REQUEST_CAMERA], writes the photo to a cache file). The fragment hands its
 * results to [onActivityResult], which gives the picture's address to [callback].
 */
class ImagePicker {

    fun interface Callback {
        fun onPicked(uri: Uri)
    }

    var callback: Callback? = null

    fun pick(fragment: Fragment, callback: Callback) {
        this.callback = callback
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
    }

    /** The album for a screen: its result comes back to [activity], which hands it to [onActivityResult]. */
    fun openAlbum(activity: Activity, callback: Callback) {
        this.callback = callback
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
    }

    /** The cache file's address that the last [takePictureIntent] gave the camera to write. */
    var cameraUri: Uri? = null

    fun takePictureIntent(context: Context): Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "${context.packageName}.imagePicker.provider",
            File(context.cacheDir, "image_picker_camera.jpg")).also { cameraUri = it })
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA) return
        if (requestCode == REQUEST_CAMERA) {
            cameraUri?.let { callback?.onPicked(it) }
            return
        }
        data?.data?.let { callback?.onPicked(it) }
    }

    companion object {
        const val REQUEST_PICK = 100
        const val REQUEST_CAMERA = 200
    }
}
