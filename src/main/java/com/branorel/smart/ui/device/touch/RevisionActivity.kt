package com.branorel.smart.ui.device.touch

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRevisionBinding
import com.branorel.smart.ui.base.BaseActivity

/**
 * The ring's calibration (revision): a tap on start reads the ring's battery
 * (ActivityResponseHandler, kind 0); off its charger each read starts a round (AppRevisionReq 6,
 * given up after two minutes) or ends it (AppRevisionReq 2), on its charger the screen asks for it
 * to be taken off. The start tap is click2.ClickDispatcher's branch 3.
 */
class RevisionActivity : BaseActivity() {

    lateinit var binding: ActivityRevisionBinding

    val handler = Handler(Looper.getMainLooper())

    /** A round that was not ended within two minutes is given up. */
    val timeoutRunnable = Runnable {
        waitingForResult = false
        revisionStarted = false
        binding.tvStatus.text = getString(R.string.revision_timeout)
    }

    /** The ring was seen on its charger. */
    var chargingStarted = false

    /** The screen has told that the ring is on its charger. */
    var chargingNotified = false

    /** A round is running: the next read off the charger ends it. */
    var revisionStarted = false

    var revisionFinished = false

    /** A round was started and its end is awaited. */
    var waitingForResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRevisionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.revision_title)
        binding.tvStatus.text = getString(R.string.revision_idle)
    }

    /** What the screen shows while the ring is on its charger (run on the UI thread). */
    fun revisionSetupAction(): RevisionActivity.() -> Unit = {
        chargingStarted = true
        if (!chargingNotified) {
            chargingNotified = true
            binding.tvStatus.text = getString(R.string.revision_charging)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeoutRunnable)
        super.onDestroy()
    }
}
