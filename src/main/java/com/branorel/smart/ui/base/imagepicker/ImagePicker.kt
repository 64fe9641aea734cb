package com.branorel.smart.ui.base.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment

/**
 * Picks one picture for a fragment: from the album ([pick]) or the camera ([takePictureIntent],
 * started by the caller under [REQUEST_CAMERA]). The fragment hands its results to
 * [onActivityResult], which gives the picture's address to [callback].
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

    fun takePictureIntent(context: Context): Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA) return
        data?.data?.let { callback?.onPicked(it) }
    }

    companion object {
        const val REQUEST_PICK = 100
        const val REQUEST_CAMERA = 200
    }
}
