/*
 * Glide target that puts a loaded bitmap straight into the given ImageView as it arrives, with no
 * scaling, and leaves the view alone when the load is cleared.
 */
package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AddViewTarget(private val imageView:ImageView) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        imageView.setImageBitmap(resource)
    }
}
