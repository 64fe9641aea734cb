package com.branorel.smart.ui.home.sport

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.PhoneSportReq
import com.lanriren.ble.base.communication.rsp.AppSportRsp
import com.branorel.smart.R
import com.branorel.smart.base.view.gone
import com.branorel.smart.base.view.show
import com.branorel.smart.databinding.ActivitySportRunningBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.clicks.ClickDispatcher
import com.realsil.sdk.bbpro.clicks.SportRunningEndListener

/**
 * A sport run from the phone (opened by the countdown with "sportType", or by the home tab when the
 * ring reports one under way): it tells the ring to start it (status 1), counts the time while it
 * runs, pauses (2), resumes (3) and ends it (4: held stop button), and locks its controls. The
 * ring's replies go to SportRunningResponseHandler.
 */
class SportRunningActivity : BaseActivity() {
    lateinit var binding: ActivitySportRunningBinding

    var sportType = 0
    var addStepType = 0

    /** Seconds the sport has run, pauses left out. */
    var elapsedSeconds = 0
    val durationSeconds: Int
        get() = elapsedSeconds

    private var running = false
    private val clock = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            elapsedSeconds++
            showDuration()
            clock.postDelayed(this, 1000L)
        }
    }

    /** The ring's answer to start and end: SportRunningResponseHandler. */
    val commandCallback: ICommandResponse<AppSportRsp> by lazy { SportRunningResponseHandler(this) }

    /** The ring's answer to pause and resume. */
    val sportStatusCallback: ICommandResponse<AppSportRsp> by lazy { SportRunningResponseHandler(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportRunningBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        sportType = intent.extras?.getInt("sportType") ?: 0
        showDuration()
        val endListener = SportRunningEndListener(this)
        binding.stopButton.setListener(endListener)
        binding.lockView.setListener(endListener)
        binding.pauseButton.setOnClickListener(ClickDispatcher(this, 0))
        binding.resumeButton.setOnClickListener {
            binding.resumeButton.gone()
            binding.stopButton.gone()
            binding.pauseButton.show()
            binding.lockButton.show()
            binding.pauseButton.isEnabled = true
            resumeSport()
            CommandHandle.getInstance().executeReqCmd(PhoneSportReq.getSportStatus(3, sportType.toByte()), sportStatusCallback)
        }
        binding.lockButton.setOnClickListener {
            binding.lockView.setLock(true)
            binding.controlLayout.gone()
            binding.lockLayout.show()
            binding.lockTip.show()
        }
        // A sport the ring already runs (from the home tab) is only followed; otherwise it starts.
        if (intent.extras?.getInt("running") == -1) {
            startClock()
        } else {
            CommandHandle.getInstance().executeReqCmd(PhoneSportReq.getSportStatus(1, sportType.toByte()), commandCallback)
        }
    }

    fun startClock() {
        if (running) return
        running = true
        binding.gpsSearchingView.gone()
        clock.postDelayed(tick, 1000L)
    }

    fun pauseSport() {
        running = false
        clock.removeCallbacks(tick)
    }

    fun resumeSport() {
        startClock()
    }

    /** The controls as the pause button leaves them: resume and stop instead of pause and lock. */
    fun showPaused() {
        binding.pauseButton.visibility = View.INVISIBLE
        binding.resumeButton.show()
        binding.stopButton.show()
        binding.lockButton.gone()
        binding.pauseButton.isEnabled = false
    }

    fun showGpsLost() {
        binding.gpsLostView.text = getString(R.string.sport_gps_lost)
    }

    /** A run under a minute is not kept: the ring is told it ended and the screen closes. */
    fun discardSport() {
        pauseSport()
        CommandHandle.getInstance().executeReqCmd(PhoneSportReq.getSportStatus(4, sportType.toByte()), null)
        finish()
    }

    private fun showDuration() {
        val s = elapsedSeconds
        binding.tvDuration.text = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    override fun onDestroy() {
        clock.removeCallbacks(tick)
        super.onDestroy()
    }
}
