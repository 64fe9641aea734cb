/*
 * The flow starts from the name passed in the intent, which queryByName uses to load the face. Its
 * preview comes from the local image when there is one, otherwise from the preview URL. Tapping
 * install sends the local bin file when it exists, or downloads the file first and then sends it
 * from the face folder. Progress, success and failure all pass through showProgress. The
 * installing flag blocks repeat taps until an error or success clears it.
 */
package com.branorel.smart.ui.plate.market

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.branorel.smart.R
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityWatchFaceInstallBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.WatchFace
import com.branorel.smart.ui.plate.bean.MarketWatchFaceBean
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * One market face ("dialName"): its preview and an install button. Installing downloads the face's
 * file when it is not on the phone yet, then sends it to the ring, showing the transfer's progress.
 */
class WatchFaceInstallActivity : BaseActivity() {

    private val viewModel: WatchFaceInstallViewModel by viewModel()
    private lateinit var binding: ActivityWatchFaceInstallBinding
    private var watchFace: WatchFace? = null
    private var installing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWatchFaceInstallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty name, and the screen still queries for it.
        val name = intent.getStringExtra("dialName") ?: ""
        binding.layoutTitle.title.text = name
        binding.layoutTitle.navigateBefore.setOnClickListener { finish() }
        // The name shows without its extension: "sport.bin" shows as "sport". A name with no dot
        // shows whole.
        binding.tvName.text = name.split(".")[0]

        viewModel.watchFaceLiveData.observe(this) { face ->
            watchFace = face
            // A null face clears watchFace, which makes the install tap do nothing, and the old
            // preview stays.
            if (face != null) {
                val image = if (face.localImageUrl.isNotEmpty()) "file://${face.localImageUrl}" else face.preImageUrl
                Glide.with(this).load(image).into(binding.imageWatchFace)
            }
        }
        // The face's file is on the phone now (saved in the face folder under its name): send it to
        // the ring.
        viewModel.listenerLiveData.observe(this) { bean ->
            if (bean.success) {
                viewModel.installWatchFace(bean.name, File(FileUtils.getFaceDir(), bean.name).absolutePath)
            } else {
                // A failed download is reported as an error at 100%, which clears installing and
                // shows the failure toast.
                showProgress(WatchFaceInstallViewModel.ProgressUI(100, error = true))
            }
        }
        viewModel.progressLiveData.observe(this) { showProgress(it) }

        binding.tvInstall.setOnClickListener {
            val face = watchFace ?: return@setOnClickListener
            // While a download or transfer is running, further taps are ignored.
            if (installing) return@setOnClickListener
            installing = true
            binding.pbInstall.visibility = View.VISIBLE
            binding.pbInstall.progress = 0
            // A stored path alone is not enough; the file must still exist, otherwise the face is
            // downloaded again.
            if (face.localBinUrl.isNotEmpty() && File(face.localBinUrl).exists()) {
                viewModel.installWatchFace(face.name, face.localBinUrl)
            } else {
                viewModel.downloadWatchFaceNotExists(MarketWatchFaceBean(face))
            }
        }
        // The query runs after all observers are registered, so its result is not missed.
        viewModel.queryByName(name)
    }

    private fun showProgress(progress: WatchFaceInstallViewModel.ProgressUI) {
        binding.pbInstall.progress = progress.progress
        // Only one branch runs. An error wins over success, and only a running transfer shows the
        // percentage in the button's text.
        when {
            progress.error -> {
                installing = false
                binding.tvInstall.text = getString(R.string.plate_install)
                showToast(getString(R.string.plate_install_failed), 0)
            }
            progress.success -> {
                installing = false
                binding.tvInstall.text = getString(R.string.plate_installed)
            }
            progress.isRunning -> binding.tvInstall.text = getString(R.string.plate_installing, progress.progress)
        }
    }

    companion object {
        /**
         * The extra key must match the one onCreate reads.
         */
        fun intent(context: Context, dialName: String): Intent =
            Intent(context, WatchFaceInstallActivity::class.java).putExtra("dialName", dialName)
    }
}
