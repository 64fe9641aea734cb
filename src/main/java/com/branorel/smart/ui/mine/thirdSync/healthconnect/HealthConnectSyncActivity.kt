package com.branorel.smart.ui.mine.thirdSync.healthconnect

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.PermissionController
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityHealthConnectSyncBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mine.thirdSync.googlefit.GoogleFitSync
import com.realsil.sdk.bbpro.click2.ClickDispatcher
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener

/**
 * Health Connect sync: the switch (ToggleSwitchListener branch 12) asks for the write permissions
 * of GoogleFitSync; once all are granted sync is turned on and the day's data is written. The
 * help link (ClickDispatcher branch 7) opens [helpUrl] in the web screen.
 */
class HealthConnectSyncActivity : BaseActivity() {

    companion object {
        /** The help page of Health Connect sync. */
        @JvmStatic
        fun helpUrl(): String = "https://api2.vendor.example/download/static/help/health_connect.html"
    }

    private lateinit var binding: ActivityHealthConnectSyncBinding

    /** Set by the switch before it asks for permissions: the result below answers that request. */
    var permissionRequested = false

    val permissionLauncher: ActivityResultLauncher<Set<String>> =
        registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { granted ->
            onPermissionsResult(granted)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHealthConnectSyncBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.health_connect_title)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.switchSync.isChecked = UserConfig.instance!!.googleFit
        binding.switchSync.setOnCheckedChangeListener(ToggleSwitchListener(this, 12))
        binding.tvHelp.setOnClickListener(ClickDispatcher(this, 7))
    }

    /** All write permissions granted: sync is on and runs now; else the switch goes back off. */
    private fun onPermissionsResult(granted: Set<String>) {
        if (!permissionRequested) return
        permissionRequested = false
        val sync = GoogleFitSync.getInstance
        if (granted.containsAll(sync.permissions)) {
            UserConfig.instance!!.googleFit = true
            UserConfig.instance!!.save()
            sync.init(this)
            sync.syncGoogleFit()
        } else {
            binding.switchSync.isChecked = false
        }
    }
}
