package com.branorel.smart.ui.mine.feedback

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityFeedbackSubmitBinding
import com.branorel.smart.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import java.io.File

/**
 * Writes one feedback: the reply email, the text and the pictures picked for it. "typeId",
 * "feedbackId" and "content" come from the screen that opened it; the submit button
 * (FeedbackSubmitClickListener) sends it through FeedbackViewModel.
 */
class FeedbackSubmitActivity : BaseActivity() {

    lateinit var binding: ActivityFeedbackSubmitBinding

    private val feedbackViewModel: FeedbackViewModel by koinViewModel()

    var typeId = 0
    var feedbackId = 0

    /** The pictures attached to the feedback. */
    val files = ArrayList<File>()

    fun viewModel(): FeedbackViewModel = feedbackViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackSubmitBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** Where the next picture is copied before it is attached. */
    private var pendingFile: File? = null

    /** Opens the camera; its picture is attached when it returns. */
    fun takePhoto() {
        pendingFile = File(cacheDir, "feedback_${System.currentTimeMillis()}.jpg")
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE)
    }

    /** Opens the album; the picked picture is attached when it returns. */
    fun pickPicture() {
        pendingFile = File(cacheDir, "feedback_${System.currentTimeMillis()}.jpg")
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = pendingFile ?: return
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK) return
        val uri = data?.data
        if (uri != null) {
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        } else {
            @Suppress("DEPRECATION")
            (data?.extras?.get("data") as? Bitmap)?.let { bitmap ->
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }
        }
        if (file.exists()) files.add(file)
        pendingFile = null
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_322)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        typeId = intent.getIntExtra("typeId", 0)
        feedbackId = intent.getIntExtra("feedbackId", 0)
        intent.getStringExtra("content")?.let { binding.contentEdit.setText(it) }
        binding.btnSubmit.setOnClickListener(FeedbackSubmitClickListener(binding, this))

        feedbackViewModel.uiLiveData.observe(this) {
            if (it is FeedbackViewModel.FeedBackUI) {
                dismissLoadingDialog()
                if (it.success) {
                    showToast(getString(R.string.qc_text_324), Toast.LENGTH_SHORT)
                    finish()
                } else {
                    showToast(getString(R.string.qc_text_75), Toast.LENGTH_SHORT)
                }
            }
        }
    }

    companion object {
        const val REQUEST_PICTURE = 301
    }
}
