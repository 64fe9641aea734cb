/*
 * Glide target that puts the loaded bitmap unchanged into binding.l; clearing the load does
 * nothing.
 */
package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class NeedleRectImageTarget(private val fragment: WatchFaceDiyFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            fragment.binding.l.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
