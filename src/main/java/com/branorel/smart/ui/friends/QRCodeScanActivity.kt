package com.branorel.smart.ui.friends

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityQrcodeScanBinding
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.king.camera.scan.BaseCameraScanActivity

/**
 * The QR code scanner of the invite screen: the camera preview (the camera-scan stand-in has no
 * camera behind it), its flashlight, and the album, whose picture's QR code is read here. The
 * account read goes back to the caller as "SCAN_RESULT".
 */
class QRCodeScanActivity : BaseCameraScanActivity() {

    companion object {
        /** The album's answer (CallbackDispatcher.onActivityResult): the picture's QR code goes back. */
        @JvmStatic
        fun handleActivityResult(activity: QRCodeScanActivity, result: ActivityResult) {
            if (result.resultCode != Activity.RESULT_OK) return
            val uri = result.data?.data ?: return
            val bitmap = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            val text = bitmap?.let { decodeQrCode(it) }
            if (text.isNullOrEmpty()) {
                showToast(activity.getString(R.string.lover_text_37), 0)
                return
            }
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
            activity.finish()
        }

        /** The text of the QR code in [bitmap], or null when it holds none. */
        @JvmStatic
        fun decodeQrCode(bitmap: Bitmap): String? {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            return try {
                QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: Exception) {
                null
            }
        }
    }

    lateinit var binding: ActivityQrcodeScanBinding

    private val albumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(this, it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrcodeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        flashlightView = binding.ivFlashlight
        binding.ivFlashlight.setOnClickListener { onClickFlashlight() }
        binding.tvAlbum.setOnClickListener {
            albumLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        }
    }
}
