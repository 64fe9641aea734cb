/*
 * Registers a record callback with RecordHandle when set up. The first tap empties the buffer and
 * asks the ring for the file, and onReceiver appends each chunk to pcm. onComplete then marks the
 * file loaded and calls play, which builds a static AudioTrack from the whole buffer and starts a
 * countdown posted on the main handler. Later taps either stop the track or replay from memory.
 * onDestroy stops the countdown, releases the track and detaches the callback.
 */
package com.branorel.smart.ui.device.record

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lanriren.ble.base.communication.file.IRecordCallback
import com.lanriren.ble.base.communication.file.RecordHandle
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityPlayFileBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.dispatch3.HeartRateTimeoutTask
import java.io.ByteArrayOutputStream

/**
 * Plays one of the ring's recordings ("fileName", "size" in bytes): the first tap reads it from
 * the ring, then plays it (16 kHz, 16-bit mono: 32000 bytes a second) while the time counts down.
 */
class PlayFileActivity : BaseActivity() {

    lateinit var binding: ActivityPlayFileBinding
    /**
     * Seconds left to show, reset at each play; for example, 96000 bytes gives 3.
     */
    var durationSeconds = 0
    var isPlaying = false
    var fileSize = 0
    val handler = Handler(Looper.getMainLooper())
    /** Counts the time down by a second each run, and resets the button at zero. */
    val progressUpdater = HeartRateTimeoutTask(this, 16)

    private var fileName = ""
    /**
     * Raw sample bytes in the order they arrived, kept after playback so replays need no new read.
     */
    private val pcm = ByteArrayOutputStream()
    /**
     * Set only by onComplete; a failed read leaves it false, so the next tap reads again.
     */
    private var loaded = false
    private var audioTrack: AudioTrack? = null

    private val recordCallback = object : IRecordCallback {
        override fun onReceiver(data: ByteArray) {
            pcm.write(data)
        }

        override fun onComplete() {
            dismissLoadingDialog()
            loaded = true
            play()
        }

        override fun onActionResult(actionResult: Int) {
            dismissLoadingDialog()
            if (actionResult != 0) showToast(getString(R.string.qc_text_75), 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        fileName = intent.extras?.getString("fileName") ?: ""
        fileSize = intent.extras?.getInt("size") ?: 0
        binding.titleBar.title.text = getString(R.string.recordings)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        // Drops everything from the first dot on: "rec.01.pcm" becomes "rec"; a name with no dot
        // stays whole.
        binding.tvName.text = fileName.split(".")[0]
        // 16000 samples a second × 2 bytes × 1 channel = 32000 bytes; integer division drops
        // part-seconds, so 48000 bytes shows 1.
        binding.tvTime.text = DateUtil.secondToStr(fileSize / 32000)
        binding.ivPlay.setImageResource(R.mipmap.audio_start)
        RecordHandle.getInstance().registerCallback(recordCallback)
        binding.ivPlay.setOnClickListener {
            when {
                isPlaying -> stop()
                loaded -> play()
                else -> {
                    showLoadingDialog()
                    // Emptied before each read, so a retry after a failure does not append to a
                    // partial file.
                    pcm.reset()
                    RecordHandle.getInstance().readRecordFile(0, fileName)
                }
            }
        }
    }

    private fun play() {
        val bytes = pcm.toByteArray()
        // If nothing was received, nothing plays and the button and timer stay as they are.
        if (bytes.isEmpty()) return
        // Releases the old track before a replay, so only one native player is held.
        audioTrack?.release()
        // In static mode the buffer is exactly the clip's size, and the whole clip is written
        // before play starts.
        audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bytes.size, AudioTrack.MODE_STATIC
        ).apply {
            write(bytes, 0, bytes.size)
            play()
        }
        isPlaying = true
        durationSeconds = fileSize / 32000
        binding.ivPlay.setImageResource(R.mipmap.audio_pause)
        binding.tvTime.text = DateUtil.secondToStr(durationSeconds)
        // Removed before posting, so repeated plays never run two countdowns at once.
        handler.removeCallbacks(progressUpdater)
        handler.postDelayed(progressUpdater, 1000)
    }

    private fun stop() {
        audioTrack?.stop()
        isPlaying = false
        handler.removeCallbacks(progressUpdater)
        binding.ivPlay.setImageResource(R.mipmap.audio_start)
        binding.tvTime.text = DateUtil.secondToStr(fileSize / 32000)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(progressUpdater)
        audioTrack?.release()
        audioTrack = null
        RecordHandle.getInstance().clearCallback()
    }
}
