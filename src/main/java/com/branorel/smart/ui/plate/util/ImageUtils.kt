package com.branorel.smart.ui.plate.util

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Bitmap helpers of the DIY watch face: sizing to the ring's screen, brightness, and the ring's
 * picture format (RGB565, two bytes a pixel, low byte first).
 */
object ImageUtils {

    /** The bitmap stretched to width x height; null when there is no bitmap or no size. */
    @JvmStatic
    fun resize(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        if (bitmap == null || width <= 0 || height <= 0) return null
        if (bitmap.width == width && bitmap.height == height) return bitmap
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** Same as resize, for a bitmap that is there. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        resize(bitmap, width, height) ?: bitmap

    /** Each colour channel times light / 100 (100 keeps the picture, 0 makes it black). */
    @JvmStatic
    fun adjustBrightness(bitmap: Bitmap, light: Int): Bitmap {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (index in pixels.indices) {
            val pixel = pixels[index]
            pixels[index] = Color.argb(
                Color.alpha(pixel),
                Color.red(pixel) * light / 100,
                Color.green(pixel) * light / 100,
                Color.blue(pixel) * light / 100
            )
        }
        return Bitmap.createBitmap(pixels, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    }

    /** The bitmap at width x height as RGB565 bytes for the ring; empty when it can't be sized. */
    @JvmStatic
    fun compressToBytes(bitmap: Bitmap?, width: Int, height: Int): ByteArray {
        val sized = resize(bitmap, width, height) ?: return ByteArray(0)
        val pixels = IntArray(width * height)
        sized.getPixels(pixels, 0, width, 0, 0, width, height)
        val out = ByteArray(pixels.size * 2)
        for (i in pixels.indices) {
            val p = pixels[i]
            val rgb565 = (Color.red(p) shr 3 shl 11) or (Color.green(p) shr 2 shl 5) or (Color.blue(p) shr 3)
            out[i * 2] = (rgb565 and 0xFF).toByte()
            out[i * 2 + 1] = (rgb565 shr 8 and 0xFF).toByte()
        }
        return out
    }
}
