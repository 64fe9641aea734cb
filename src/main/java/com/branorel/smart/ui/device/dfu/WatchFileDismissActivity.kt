/*
 * Shows the names of files the ring lacks and starts their restore through
 * WatchFileDismissViewModel. The names come from the intent's JSON, are listed as text and handed
 * whole to restore on the button's tap. The view model's state then drives the progress line until
 * done. At that point a toast reports success or failure, and a runnable is posted after one
 * second.
 */
package com.branorel.smart.ui.device.dfu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.branorel.smart.R
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityWatchFileDismissBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.dfu.vm.WatchFileDismissViewModel
import com.realsil.sdk.bbpro.callback2.RunnableDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The files the ring lacks ("fileNames", a JSON list): the button restores them (download and
 * send, one by one); "background" 1 starts at once. The screen closes a moment after the end.
 */
class WatchFileDismissActivity : BaseActivity() {

    lateinit var binding: ActivityWatchFileDismissBinding
    val viewModel: WatchFileDismissViewModel by viewModel()
    private val handler = Handler(Looper.getMainLooper())
    private var fileNames: List<String> = emptyList()
    private var recreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate. It is true when the activity is recreated from saved state,
        // so the automatic start below runs only on the first creation and a restore is not
        // started twice.
        recreated = savedInstanceState != null
        super.onCreate(savedInstanceState)
        binding = ActivityWatchFileDismissBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.missing_files)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        val json = intent.extras?.getString("fileNames")
        // A missing or empty extra, or JSON that parses to null, gives an empty list.
        fileNames = if (json.isNullOrEmpty()) emptyList() else
            MoshiUtils.moshi.adapter<List<String>>(object : TypeToken<List<String>>() {}.type).fromJson(json) ?: emptyList()
        binding.tvFiles.text = fileNames.joinToString("\n")
        binding.btnConfirm.text = getString(R.string.restore_files)
        binding.btnConfirm.setOnClickListener {
            // Disabled so a second tap cannot start another restore.
            binding.btnConfirm.isEnabled = false
            viewModel.restore(fileNames)
        }
        viewModel.state.observe(this) { state ->
            state ?: return@observe
            binding.tvProgress.text = getString(R.string.restore_progress, state.index, state.count, state.progress)
            if (state.done) {
                showToast(getString(if (state.success) R.string.restore_done else R.string.restore_failed), 0)
                handler.postDelayed(RunnableDispatcher(this, 22), 1000)
            }
        }
        if (!recreated && intent.extras?.getInt("background") == 1) {
            // performClick runs the same listener, so a background start also disables the button.
            binding.btnConfirm.performClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the post made when the restore ends, if the screen closes first.
        handler.removeCallbacksAndMessages(null)
    }
}
