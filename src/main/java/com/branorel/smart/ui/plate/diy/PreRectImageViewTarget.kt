/*
 * A Glide target that shows a bitmap in the fragment's ivPreRect preview, or hands off to the
 * fragment when loading fails. On success, the bitmap has its corners rounded with the fragment's
 * cornerRadius, is scaled to the stored width and height, and is then displayed. On failure, the
 * file at path is deleted and logged, and the fragment is asked to load a fallback from its
 * diySettingBean imageUrl.
 */
package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvishew.xlog.XLog
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.plate.util.ImageUtils

class PreRectImageViewTarget(
    private val fragment: WatchFaceDiyFragment,
    private val width: Int,
    private val height: Int,
    private val path: String,
    private val position: Int
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // The file is deleted before the fallback is requested, so loadFallbackImage starts with
        // no file at path.
        FileUtils.deleteFile(path)
        XLog.e(path)
        // position is used only here and is passed through unchanged so the fallback can place its
        // result.
        fragment.loadFallbackImage(fragment.diySettingBean.imageUrl, path, width, height, position)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The corners are rounded before scaling, so cornerRadius is applied in the source
        // bitmap's pixels.
        val bitmap: Bitmap? = ImageUtils.roundCorners(resource, fragment.cornerRadius)
        val bitmap2: Bitmap? = ImageUtils.scaleTo(bitmap, width, height)
        fragment.binding.ivPreRect.setImageBitmap(bitmap2)
    }
}
