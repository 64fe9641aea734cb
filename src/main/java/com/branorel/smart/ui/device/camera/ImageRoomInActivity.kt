/*
 * Loads the image file named by the "path" intent extra into a full-screen view, scaled to fit,
 * and sends both the back gesture and the title bar's back button to CameraActivity.
 */
package com.branorel.smart.ui.device.camera

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import com.bumptech.glide.Glide
import com.branorel.smart.databinding.ActivityImageRoomInBinding
import com.branorel.smart.ui.base.BaseActivity

class ImageRoomInActivity : BaseActivity() {
    lateinit var binding: ActivityImageRoomInBinding

    /**
     * Finishes this screen before opening a fresh CameraActivity, so this image screen is not left
     * on the back stack.
     */
    fun returnToCameraActivity() {
        finish()
        startActivity(Intent(this, CameraActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageRoomInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Replaces the default back handling with the same return path the title bar button uses.
        onBackPressedDispatcher.addCallback(this) {
            returnToCameraActivity()
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.apply {
            Glide.with(this@ImageRoomInActivity)
                .load("file://" + intent.extras?.getString("path"))
                .fitCenter()
                .into(imageRoomIn)
            titleBar.navigateBefore.setOnClickListener {
                returnToCameraActivity()
            }
        }
    }
}
