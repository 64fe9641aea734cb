package com.branorel.smart.ui.friends

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityMyQrCodeBinding
import com.branorel.smart.ui.base.BaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * The signed-in user's QR code: the account (email) that a friend scans on the invite screen to
 * invite this user. The save button (ClickDispatcher branch 15) keeps the picture in the gallery.
 */
class MyQrCodeActivity : BaseActivity() {

    companion object {
        /** The save button: the code's picture goes into the gallery. */
        @JvmStatic
        fun handleClick(activity: MyQrCodeActivity, view: View) {
            val bitmap = activity.qrBitmap ?: return
            @Suppress("DEPRECATION")
            val saved = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "qr_code", null)
            showToast(activity.getString(if (saved != null) R.string.qr_code_saved else R.string.qc_text_75), 0)
        }

        /** [text] as a black on white QR code picture of [size] pixels a side. */
        @JvmStatic
        fun encodeQrCode(text: String, size: Int): Bitmap {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }

    lateinit var binding: ActivityMyQrCodeBinding

    /** The code shown, once drawn. */
    var qrBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.my_qr_code)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        val account = UserConfig.instance!!.userEmail
        binding.tvAccount.text = account
        if (account.isNotEmpty()) {
            qrBitmap = encodeQrCode(account, 480)
            binding.ivQrCode.setImageBitmap(qrBitmap)
        }
        binding.tvSave.setOnClickListener { handleClick(this, it) }
    }
}
