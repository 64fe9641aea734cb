/*
 * Glide target that cuts a centred circle out of a loaded bitmap, scales the result to the watch
 * size from the fragment's DIY settings and shows it as the face background. Everything outside
 * the circle is left transparent.
 */
package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.branorel.smart.ui.plate.util.ImageUtils

class CropRoundBitmapTarget(private val fragment: WatchFaceDiyFragment) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        var tempSize = 0f
        // Centered square crop, rounded into a circle
        if (width > height) {
            // Wider than tall: a 400x300 image gives left 50, right 350, bottom 300 and radius
            // 150, so the square is the middle 300x300.
            left = (width - height) / 2
            top = 0
            right = left + height
            bottom = height

            tempSize = (height / 2).toFloat()
        } else if (height > width) {
            // Taller than wide: the square is taken from the vertical middle, with radius half the
            // width.
            left = 0
            top = (height - width) / 2
            right = width
            bottom = top + width

            tempSize = (width / 2).toFloat()
        } else {
            // Square input uses the whole image. Odd sides round the radius down, so a side of 301
            // gives 150.
            left = 0
            right = width
            top = 0
            bottom = height

            tempSize = (height / 2).toFloat()
        }

        // Output keeps the full source size rather than the square's size, so the margins beside
        // the circle stay in the bitmap as transparent pixels.
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)


        val paint = Paint()
        val src = Rect(left, top, right, bottom)
        // Source and destination rects are equal, so the image is copied 1:1 onto the same spot as
        // the mask.
        val dst = Rect(left, top, right, bottom)
        val rectF = RectF(dst)

        paint.setAntiAlias(true)

        canvas.drawARGB(0, 0, 0, 0)
        // A corner radius of half the side turns the rounded rect into a full circle, which acts
        // as the mask.
        canvas.drawRoundRect(rectF, tempSize, tempSize, paint)

        // SRC_IN keeps image pixels only where the circle was drawn, so this must come after the
        // mask has been drawn.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(resource, src, dst, paint)


        val diySettingBean = fragment.diySettingBean
        val bitmap = ImageUtils.scaleBitmap(
            output,
            diySettingBean.watchWidth,
            diySettingBean.watchHeight
        )

        fragment.binding.ivWatchFaceBg.setImageBitmap(bitmap)
    }
}
