/*
 * Runs a timed breathing session on screen: it plays an optional background audio track, samples
 * heart rate over the ring connection, and stores a training record when the full time has run.
 * setupViews reads the intent, works out how many whole breathing cycles cover the chosen minutes,
 * and starts a main-thread tick that redraws the animation every FRAME_INTERVAL_MILLIS until the
 * elapsed time reaches totalSeconds. onStop pauses the tick, audio and sampling, and onResume
 * shifts the clock origin so the stopped time is not counted. Every way out goes through
 * finishTraining, and the finished flag keeps a session from being ended twice.
 */
package com.branorel.smart.ui.breath

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityBreathTrainingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity
import com.branorel.smart.ui.breath.model.BreathConfigs
import com.branorel.smart.ui.breath.model.BreathCueLabel
import com.branorel.smart.ui.breath.model.BreathMethodConfig
import com.branorel.smart.ui.breath.repository.BreathAudioRepository
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import com.branorel.smart.ui.breath.util.BreathAnimationFrame
import com.branorel.smart.ui.breath.util.BreathCycleCalculator
import com.lanriren.qc_utils.date.DateUtil
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 实时呼吸引导页。绘制呼吸动画并提示各阶段，训练完成后保存训练记录。 */
class BreathTrainingActivity : BaseActivity() {

    lateinit var binding: ActivityBreathTrainingBinding
    /**
     * Every runnable here is posted to this one main-thread handler, so removeCallbacks on it
     * cancels any pending tick or sampling timeout.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var method: BreathMethodConfig
    var audio: BreathAudioEntity? = null
    private val audioPlayer by lazy { BreathAudioPlayer(this) }
    private var exitDialog: BottomDialog? = null
    private var durationMinutes = 5
    var methodId = ""
    private var audioId = "none"
    /**
     * The number of full breathing cycles the session runs; it is at least 1 and is set in
     * setupViews.
     */
    private var totalGroups = 1
    private var cycleSeconds = 1f
    private var totalSeconds = 1f
    /**
     * The origin of the training clock, in elapsedRealtime milliseconds; onResume moves it
     * forward, so elapsed time leaves out the time the screen was stopped.
     */
    private var startElapsedMillis = 0L
    /**
     * The wall-clock start time that is written into the saved record.
     */
    private var startUnixTime = 0L
    private var paused = false
    var finished = false
    private var running = false
    /**
     * The moment onStop paused the session; 0 means there is no pause to make up for.
     */
    private var pauseElapsedMillis = 0L
    /**
     * Holds the training time already elapsed when onStop ran, not the length of the pause.
     */
    private var pausedDurationMillis = 0L
    private var savedPlayerPosition = 0
    /**
     * The offset the next play call starts the audio from; it is cleared after one use.
     */
    private var seekPositionMillis = 0
    private val showSeconds = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBreathTrainingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The back gesture asks for confirmation instead of closing at once.
        onBackPressedDispatcher.addCallback(this) {
            showExitDialog()
        }
    }

    override fun onDestroy() {
        // Tears down the tick, sampling, audio and screen-on flag, whatever state the session is
        // in.
        handler.removeCallbacks(tickRunnable)
        stopHeartRateSampling()
        audioPlayer.release()
        exitDialog?.dismiss()
        setKeepScreenOn(false)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // When Bluetooth is turned off, the session stops without saving and the page closes.
        if (messageEvent is BluetoothEvent && !messageEvent.isEnabled()) {
            exitDialog?.dismiss()
            // Setting finished before finishTraining stops the tick or exit dialog from ending the
            // session a second time.
            if (!finished) {
                finished = true
                finishTraining(saveRecord = false)
                showToast(getString(R.string.breath_disconnect_stop), 0)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation returns here, because only onStop sets paused.
        if (finished || !paused) return
        if (pauseElapsedMillis > 0L) {
            // Skips the stopped gap and rewinds up to 2 s. Example: stopped at 30 s elapsed and
            // back 10 s later moves the origin by 12 s, so elapsed resumes at 28 s. If the stop
            // came at 1.5 s elapsed, the rewind is only 1.5 s.
            startElapsedMillis +=
                (SystemClock.elapsedRealtime() - pauseElapsedMillis) +
                    minOf(AUDIO_RESTART_TOLERANCE_MILLIS.toLong(), pausedDurationMillis)
        }
        // Rewinds the audio by the same 2 s as the clock, so sound and animation stay aligned; it
        // is clamped at 0.
        seekPositionMillis = (savedPlayerPosition - AUDIO_RESTART_TOLERANCE_MILLIS).coerceAtLeast(0)
        pausedDurationMillis = 0L
        savedPlayerPosition = 0
        pauseElapsedMillis = 0L
        paused = false
        startTraining()
    }

    override fun onStop() {
        // Pauses only a session that is actually ticking; a finished or already paused session is
        // left alone.
        if (!finished && running && !paused) {
            running = false
            paused = true
            pauseElapsedMillis = SystemClock.elapsedRealtime()
            pausedDurationMillis =
                (pauseElapsedMillis - startElapsedMillis).coerceAtLeast(0L)
            seekPositionMillis = 0
            // The position must be read before release, since the player is recreated when
            // playback resumes.
            val playerPosition = audioPlayer.currentPosition()
            audioPlayer.release()
            savedPlayerPosition =
                playerPosition
                    .coerceAtLeast(0)
            handler
                .removeCallbacks(tickRunnable)
            stopHeartRateSampling()
        }
        super.onStop()
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)
        methodId = intent.getStringExtra(EXTRA_METHOD_ID).orEmpty()
        durationMinutes =
            intent.getIntExtra(
                EXTRA_DURATION_MINUTES,
                5,
            )
        audioId = intent.getStringExtra(EXTRA_AUDIO_ID) ?: "none"
        // An unknown method id closes the page and returns from setupViews before any timing or
        // view setup.
        method = BreathConfigs.findMethod(methodId) ?: run {
            finish(); return
        }
        cycleSeconds = BreathCycleCalculator.totalDuration(method.pattern)
        // Rounds up so the session is never shorter than requested. Example: 5 minutes with a 19 s
        // cycle gives ceil(300 / 19) = 16 groups. A zero duration or cycle falls back to 1.
        totalGroups =
            if (durationMinutes <= 0 || cycleSeconds <= 0f) {
                1
            } else {
                max(
                    1,
                    ceil(durationMinutes * 60f / cycleSeconds).toInt(),
                )
            }
        // The session runs whole cycles. In the example above that is 16 × 19 = 304 s, not 300.
        totalSeconds = totalGroups * cycleSeconds
        startUnixTime = DateUtil().unixTimestamp
        // The clock starts here, so time spent before the first tick still counts.
        startElapsedMillis = SystemClock.elapsedRealtime()

        val userConfig = UserConfig.getInstance()
        binding.titleBar.title.text = method.displayName
        binding.switchKeepScreenOn.isChecked = userConfig.breathKeepScreenOn
        setKeepScreenOn(userConfig.breathKeepScreenOn)
        binding.switchKeepScreenOn.setOnCheckedChangeListener {
                _: CompoundButton?,
                keepScreenOn: Boolean
            ->
            userConfig.breathKeepScreenOn = keepScreenOn
            setKeepScreenOn(keepScreenOn)
        }
        binding.btnEnd.setOnClickListener { showExitDialog() }
        binding.titleBar.navigateBefore.setOnClickListener { showExitDialog() }
        // Draws the opening pose before the first tick arrives.
        renderFrame(
            BreathCycleCalculator.frameAt(method.pattern, 0f),
            0f,
        )
        // The nostril indicators appear only for patterns with a nostril step; when hidden, their
        // alpha is also zeroed.
        val indicatorVisibility =
            if (method.pattern.hasNostrilStep()) View.VISIBLE else View.GONE
        binding.viewNostrilLeft.visibility =
            indicatorVisibility
        binding.viewNostrilRight.visibility =
            indicatorVisibility
        if (indicatorVisibility != View.VISIBLE) {
            binding.viewNostrilLeft.alpha = 0f
            binding.viewNostrilRight.alpha = 0f
        }
        // With no audio chosen, any player state is cleared and the track name is hidden.
        if (audioId == "none") {
            audio = null
            seekPositionMillis = 0
            savedPlayerPosition = 0
            binding.tvAudioName.visibility =
                View.GONE
            audioPlayer.release()
        } else {
            // The track is looked up off the main thread after the presets are synced;
            // startTraining below does not wait for it.
            lifecycleScope.launch(Dispatchers.IO) {
                val repository =
                    BreathAudioRepository.getInstance()
                        .apply {
                            syncPresets()
                        }
                val loadedAudio = repository.audioDao.findByAudioId(audioId)
                // playBreathAudio starts sound only if the session is still running. If the page
                // was stopped meanwhile, the next startTraining plays it.
                runOnUiThread {
                    audio = loadedAudio
                    playBreathAudio()
                }
            }
        }
        startTraining()
    }

    private val tickRunnable =
        object : Runnable {
            override fun run() {
                // Elapsed time is measured from the shifted origin, so it does not include paused
                // time.
                val elapsedSeconds =
                    (SystemClock.elapsedRealtime() - startElapsedMillis) / 1000f
                // Reaching totalSeconds ends the session and saves a record; the tick is not
                // posted again.
                if (elapsedSeconds >= totalSeconds) {
                    if (finished) return
                    finished = true
                    finishTraining(saveRecord = true)
                    return
                }
                renderFrame(
                    BreathCycleCalculator.frameAt(method.pattern, elapsedSeconds),
                    elapsedSeconds,
                )
                // Reposting at FRAME_INTERVAL_MILLIS keeps a single loop running until it is
                // removed.
                handler.postDelayed(this, FRAME_INTERVAL_MILLIS)
            }
        }

    /** 渲染动画、提示、鼻腔指示和轮次信息。 */
    private fun renderFrame(
        frame: BreathAnimationFrame,
        elapsedSeconds: Float,
    ) {
        binding.pulseView.phase = frame.phase
        binding.pulseView.progress = frame.visualProgress
        binding.pulseView.invalidate()
        // Cycle numbers start at 1 and are capped at totalGroups. Example: 20 s elapsed with a 19
        // s cycle gives floor(1.05) + 1 = 2.
        val currentGroup = min(totalGroups, floor(elapsedSeconds / cycleSeconds).toInt() + 1)
        binding.tvGroup.text =
            getString(R.string.breath_group_template, currentGroup, totalGroups)
        val phaseText =
            getString(
                when (frame.cue) {
                    BreathCueLabel.INHALE -> R.string.breath_phase_inhale
                    BreathCueLabel.EXHALE -> R.string.breath_phase_exhale
                    BreathCueLabel.HOLD -> R.string.breath_phase_hold
                    BreathCueLabel.LEFT_INHALE -> R.string.breath_phase_left_inhale
                    BreathCueLabel.RIGHT_INHALE -> R.string.breath_phase_right_inhale
                    BreathCueLabel.LEFT_EXHALE -> R.string.breath_phase_left_exhale
                    BreathCueLabel.RIGHT_EXHALE -> R.string.breath_phase_right_exhale
                },
            )
        binding.tvPhase.text =
            if (!showSeconds) {
                phaseText
            } else {
                // Rounds the remaining phase time up, so 2.3 s reads as 3. At zero, the plain
                // phase label is shown without a number.
                val secondsLeft = ceil(frame.remainingSeconds.coerceAtLeast(0f)).toInt()
                if (secondsLeft <= 0) {
                    phaseText
                } else {
                    getString(
                        when (frame.cue) {
                            BreathCueLabel.INHALE -> R.string.breath_phase_inhale_with_seconds
                            BreathCueLabel.EXHALE -> R.string.breath_phase_exhale_with_seconds
                            BreathCueLabel.HOLD -> R.string.breath_phase_hold_with_seconds
                            BreathCueLabel.LEFT_INHALE ->
                                R.string.breath_phase_left_inhale_with_seconds

                            BreathCueLabel.RIGHT_INHALE ->
                                R.string.breath_phase_right_inhale_with_seconds

                            BreathCueLabel.LEFT_EXHALE ->
                                R.string.breath_phase_left_exhale_with_seconds

                            BreathCueLabel.RIGHT_EXHALE ->
                                R.string.breath_phase_right_exhale_with_seconds
                        },
                        secondsLeft,
                    )
                }
            }
        // Patterns without a nostril step keep their indicators hidden, so they are not updated.
        if (!method.pattern.hasNostrilStep()) {
            return
        }
        val leftAlpha = frame.leftIndicator
        val rightAlpha = frame.rightIndicator
        binding.viewNostrilLeft.alpha = leftAlpha
        binding.viewNostrilRight.alpha = rightAlpha
        // Scale follows the indicator value: 0 gives 0.85, and 1 gives 1.15.
        val leftScale = 0.85f + leftAlpha * 0.3f
        val rightScale = 0.85f + rightAlpha * 0.3f
        binding.viewNostrilLeft.scaleX = leftScale
        binding.viewNostrilLeft.scaleY = leftScale
        binding.viewNostrilRight.scaleX = rightScale
        binding.viewNostrilRight.scaleY = rightScale
    }

    private fun startTraining() {
        if (finished) return
        running = true
        // Removing the tick before posting it keeps repeated calls from stacking two tick loops.
        handler.removeCallbacks(tickRunnable)
        handler.post(tickRunnable)
        // Cancels any pending sampling timeout before the policy starts a new round.
        handler.removeCallbacks(sampleTimeoutRunnable)
        heartRateSamplingPolicy.start()
        playBreathAudio()
    }

    fun playBreathAudio() {
        // Audio plays only in an active session. A track loaded while paused or after finishing
        // stays silent until startTraining runs.
        if (running && !paused && !finished) {
            audio?.let {
                audioPlayer.play(it, seekPositionMillis)
                // The seek offset applies to one play call only; later plays start from the
                // beginning.
                seekPositionMillis = 0
            }
        }
    }

    fun finishTraining(saveRecord: Boolean) {
        // Clears all pause bookkeeping so a later onResume has nothing to restore, then stops the
        // tick, sampling and audio.
        running = false
        paused = false
        pauseElapsedMillis = 0L
        pausedDurationMillis = 0L
        savedPlayerPosition = 0
        seekPositionMillis = 0
        handler.removeCallbacks(tickRunnable)
        stopHeartRateSampling()
        audioPlayer.release()
        if (!saveRecord) return
        // The end time is taken at the moment training ends, before the background save begins.
        val finishUnixTime = DateUtil().unixTimestamp
        lifecycleScope.launch(Dispatchers.IO) {
            val repository =
                BreathAudioRepository.getInstance()
                    .apply {
                        syncPresets()
                    }
            val savedAudio = repository.audioDao.findByAudioId(audioId)
            // Builds the stored record. Minutes and cycle length are stored as at least 1. The
            // average heart rate is rounded, or null when no positive sample was collected. The
            // audio fields come from a fresh lookup by audioId.
            val saveRecord =
                BreathTrainingRecordEntity(
                    methodId = method.id,
                    methodName = method.displayName,
                    categoryId = method.categoryId,
                    categoryName = method.categoryName,
                    deviceAddress =
                        UserConfig.getInstance()
                            .deviceAddressNoClear,
                    startTime = startUnixTime,
                    endTime = finishUnixTime,
                    durationMinutes =
                        durationMinutes.coerceAtLeast(1),
                    backgroundAudioId = savedAudio?.audioId,
                    backgroundAudioName = savedAudio?.displayName,
                    averageHeartRate = heartRates.takeIf { it.isNotEmpty() }?.average()?.roundToInt(),
                    subjectiveFeeling = null,
                    inhaleSeconds =
                        method.animation.inhaleSeconds.roundToInt(),
                    holdAfterInhaleSeconds =
                        method.animation.holdAfterInhaleSeconds.roundToInt(),
                    exhaleSeconds =
                        method.animation.exhaleSeconds.roundToInt(),
                    holdAfterExhaleSeconds =
                        method.animation.holdAfterExhaleSeconds.roundToInt(),
                    cycleSeconds =
                        cycleSeconds.roundToInt().coerceAtLeast(1),
                    groupCount = totalGroups,
                )
            val trainingRepository = BreathTrainingRepository.getInstance()
            trainingRepository.recordDao.insert(saveRecord)
            // The id of the newest record of this session's time span for this device after the
            // insert, or 0 when none is found.
            val recordId = trainingRepository
                .getRecordsInRange(saveRecord.startTime, saveRecord.deviceAddress, saveRecord.endTime)
                .maxOfOrNull { it.id } ?: 0L
            // The finish dialog opens on the main thread with the id found by the range query.
            runOnUiThread { showFinishDialog(recordId) }
        }
    }

    private fun showFinishDialog(recordId: Long) {
        BreathFinishDialog.show(supportFragmentManager, recordId)
    }

    private fun showExitDialog() {
        // Shows at most one exit dialog, and none after the session has ended.
        if (finished || exitDialog?.dialog?.isShowing == true) return
        val builder = BottomDialog.Builder(activity)
        builder.setContentLayout(R.layout.layout_dialog_permission_warming)
        val dialog =
            builder.build()
                .also {
                    exitDialog = it
                }
        val root = dialog.contentView
        root.findViewById<TextView>(R.id.tv_content)!!
            .text =
            getString(R.string.breath_exit_incomplete_message)
        root.findViewById<TextView>(R.id.tv_dialog_cancel)!!
            .setOnClickListener { dialog.dismiss() }
        // Confirming ends the session without saving a record and closes the page.
        root.findViewById<TextView>(R.id.tv_dialog_confirm)!!
            .setOnClickListener {
                dialog.dismiss()
                finished = true
                finishTraining(saveRecord = false)
                finish()
            }
        // Clearing the reference lets a later back press build a new dialog.
        dialog.dialog.setOnDismissListener { exitDialog = null }
    }

    /**
     * Fires after the delay set by the sampling policy and ends the current sampling.
     */
    private val sampleTimeoutRunnable = Runnable {
        stopHeartRateSampling()
    }

    /**
     * Connects the policy to this page: execute starts a measurement, sample receives the final
     * value, and postDelay schedules the timeout on the shared handler.
     */
    internal val heartRateSamplingPolicy by lazy {
        BreathHeartRateSamplingPolicy(
            execute = ::startHeartRateSample,
            sample = ::finishHeartRateSample,
            postDelay = { delayMillis ->
                handler.postDelayed(sampleTimeoutRunnable, delayMillis)
            },
        )
    }

    private fun startHeartRateSample() {
        // No request is sent while the ring is disconnected.
        if (BleOperateManager.getInstance().isConnected) {
            CommandHandle.getInstance()
                .executeReqCmd(
                    StartHeartRateReq.getSimpleReq(1.toByte()),
                    object : ICommandResponse<StartHeartRateRsp> {
                        override fun onDataResponse(resultEntity: StartHeartRateRsp) {
                            val rsp = resultEntity
                            // A reading is passed on only when it has no error, has type 1, is
                            // positive, and arrives while the policy is still sampling; late
                            // readings are dropped.
                            if (rsp.getErrCode() == 0 && rsp.getType() == 1 && rsp.getValue() > 0) {
                                if (heartRateSamplingPolicy.isSampling && rsp.getValue() > 0) {
                                    heartRateSamplingPolicy.updateHeartRate(rsp.getValue())
                                }
                            }
                        }
                    },
                )
        }
    }

    /**
     * Negative samples are clamped to 0 before being sent in the stop request, and only positive
     * values are kept for the average.
     */
    private fun finishHeartRateSample(sample: Int) {
        val value = sample.coerceAtLeast(0)
        CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopHeartRate(value.toByte()), null)
        if (value > 0) heartRates.add(value)
    }

    private fun stopHeartRateSampling() {
        // Cancels the timeout as well as the policy, so a stale timeout cannot stop a later round.
        handler.removeCallbacks(sampleTimeoutRunnable)
        heartRateSamplingPolicy.stop()
    }

    fun setKeepScreenOn(enabled: Boolean) {
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Positive heart-rate samples from this session; their mean goes into the saved record.
     */
    private val heartRates = mutableListOf<Int>()

    companion object {
        const val EXTRA_METHOD_ID = "extra_method_id"
        const val EXTRA_DURATION_MINUTES = "extra_duration_minutes"
        const val EXTRA_AUDIO_ID = "extra_audio_id"
        // The tick period for redrawing the animation.
        private const val FRAME_INTERVAL_MILLIS = 80L
        // How far both the training clock and the audio rewind when a stopped session resumes.
        private const val AUDIO_RESTART_TOLERANCE_MILLIS = 2_000
    }
}
