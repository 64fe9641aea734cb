// Stand-in for com.king.zxing.util.CodeUtils (zxing-lite, which no registry serves): only the QR
// code drawing the app calls, done with zxing's own encoder.
package com.king.zxing.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object CodeUtils {
    /** The QR code of [content], [heightPix] pixels square, black on white; null if it can't be encoded. */
    @JvmStatic
    @JvmOverloads
    fun createQRCode(content: String, heightPix: Int = 600): Bitmap? {
        return try {
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, heightPix, heightPix, hints)
            val pixels = IntArray(heightPix * heightPix)
            for (y in 0 until heightPix) {
                for (x in 0 until heightPix) {
                    pixels[y * heightPix + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(pixels, heightPix, heightPix, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
