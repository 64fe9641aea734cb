package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import skin.support.content.res.SkinCompatResources

/**
 * Colours and drawables of the skin in use; in the layout editor's preview (isInEditMode) the
 * skin manager is not running, so the app's own resource is read.
 */
object SkinCompatPreviewResources {

    @JvmStatic
    fun resolveColor(colorRes: Int, context: Context, isInEditMode: Boolean): Int =
        if (isInEditMode) ContextCompat.getColor(context, colorRes) else SkinCompatResources.getColor(context, colorRes)

    @JvmStatic
    fun getColor(colorRes: Int, context: Context, isInEditMode: Boolean): Int = resolveColor(colorRes, context, isInEditMode)

    @JvmStatic
    fun getDrawable(drawableRes: Int, context: Context, isInEditMode: Boolean): Drawable? =
        if (isInEditMode) ContextCompat.getDrawable(context, drawableRes) else SkinCompatResources.getDrawable(context, drawableRes)

    @JvmStatic
    fun resolveDrawable(drawableRes: Int, context: Context, isInEditMode: Boolean): Drawable? =
        getDrawable(drawableRes, context, isInEditMode)

    /** The colours of the ring sleep charts, read like any other. */
    @JvmStatic
    fun getRingSleepColor(colorRes: Int, context: Context, isInEditMode: Boolean): Int =
        resolveColor(colorRes, context, isInEditMode)

    /** Same as resolveColor (the name some callers use). */
    @JvmStatic
    fun a(colorRes: Int, context: Context, isInEditMode: Boolean): Int = resolveColor(colorRes, context, isInEditMode)

    /** Same as getDrawable (the name some callers use). */
    @JvmStatic
    fun b(drawableRes: Int, context: Context, isInEditMode: Boolean): Drawable? = getDrawable(drawableRes, context, isInEditMode)
}
