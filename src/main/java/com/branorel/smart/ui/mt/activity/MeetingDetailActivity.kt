/*
 * Shows one saved meeting on three pager pages and plays its recording with a seek bar and a play
 * button. onCreate reads the audio path and hands it to each page's arguments. It then wires the
 * title bar, the page labels and the seek bar, prepares a player and finally asks the view model
 * for the meeting, whose arrival through importProgress fills the title. A .pcm file is played by
 * the shared ADAudioTrackPlayerV2 and any other file by the shared ADAudioTrackPlayerV3; both
 * report through callbacks that updateProgress turns into the bar, the time labels and the play
 * icon. onDestroy releases whichever player was made and clears its singleton.
 */
package com.branorel.smart.ui.mt.activity

import android.media.AudioFormat
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityMeetingDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.PagerMeetingAdapter
import com.branorel.smart.ui.mt.fragment.MeetingContentFragment
import com.branorel.smart.ui.mt.fragment.MeetingMindMapFragment
import com.branorel.smart.ui.mt.fragment.MeetingSummaryFragment
import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV2
import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV3
import com.branorel.smart.ui.mt.util.RecordingAudioImportPolicy
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.realsil.sdk.bbpro.recording.MeetingDetailClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * A saved meeting: its transcript, summary and mind map on three pages, and its recording played
 * back below them. Opened with the meeting's audio path ("meeting_audio_path"), which the pages
 * look the meeting up by.
 */
class MeetingDetailActivity : BaseActivity() {

    lateinit var binding: ActivityMeetingDetailBinding
    val viewModel: AiMeetingVM by viewModel()

    var audioPath = ""
    var isPcm = false
    var pcmPlayer: ADAudioTrackPlayerV2? = null
    var playerV3: ADAudioTrackPlayerV3? = null

    /** The transcript page (the first type) is shown. */
    var isFirstTypeSelected = true

    /** The more menu offers renaming once the meeting is loaded. */
    var showEdit = false

    /**
     * State of the player the file's type picked; 0 when it was never made, as when the file does
     * not exist.
     */
    fun getPlayerState(): Int = if (isPcm) pcmPlayer?.state ?: 0 else playerV3?.state ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeetingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        audioPath = intent.getStringExtra("meeting_audio_path") ?: ""

        binding.titleBar.navigateBefore.setOnClickListener(MeetingDetailClickListener(this, 1))
        binding.ivStartPlay.setOnClickListener(MeetingDetailClickListener(this, 0))
        binding.titleBar.rightImage.visibility = View.VISIBLE
        binding.titleBar.rightImage.setImageResource(R.mipmap.title_bar_more)
        binding.titleBar.rightImage.setOnClickListener(MeetingDetailMenuClickListener(this, 0))
        binding.titleBar.title.setOnClickListener(MeetingDetailMenuClickListener(this, 1))
        binding.tvShorthandType.setOnClickListener(MeetingDetailMenuClickListener(this, 2))

        viewModel.importProgress.observe(this) {
            if (it != null) {
                // A blank name falls back to the file name without its extension:
                // "/rec/meet_01.pcm" gives "meet_01".
                binding.titleBar.title.text = it.meetingName.ifEmpty { File(it.audioFilePath).nameWithoutExtension }
                showEdit = true
            }
        }

        val pageNames = listOf(
            getString(R.string.meeting_content),
            getString(R.string.meeting_summary),
            getString(R.string.meeting_mind_map),
        )
        val pages: List<Fragment> = listOf(MeetingContentFragment(), MeetingSummaryFragment(), MeetingMindMapFragment())
        // Every page gets the same path, under the same key the activity was opened with.
        pages.forEach { it.arguments = Bundle().apply { putString("meeting_audio_path", audioPath) } }
        binding.viewPager.adapter = PagerMeetingAdapter(this).apply { fragments = pages }
        binding.tvType.text = pageNames[0]
        binding.tvShorthandType.text = pageNames[0]
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tvType.text = pageNames[position]
                binding.tvShorthandType.text = pageNames[position]
                // The labels follow the pager, so both a swipe and a pick from the shorthand popup
                // update them; isFirstTypeSelected decides which text the more menu copies or
                // shares.
                isFirstTypeSelected = position == 0
            }
        })

        // Runs before the seek bar listener is set, so the listener finds the player (or none)
        // already chosen.
        preparePlayer()
        binding.pbProgressRecording.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The bar runs 0..100, so progress 25 seeks to 0.25 of the file; only user
                    // drags seek, since updateProgress also sets the bar.
                    if (isPcm) pcmPlayer?.seekTo(progress / 100f) else playerV3?.seekTo(progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Asked last; the meeting comes back through the importProgress observer above.
        viewModel.getMeetingByMacAndFilePath(audioPath)
    }

    private fun preparePlayer() {
        val file = File(audioPath)
        // A missing file leaves both players null: no playback and no progress, and seeks do
        // nothing.
        if (!file.exists()) return
        // The check ignores case, so "a.PCM" is also played as raw PCM.
        isPcm = audioPath.endsWith(".pcm", ignoreCase = true)
        if (isPcm) {
            pcmPlayer = ADAudioTrackPlayerV2.getInstance()?.apply {
                // The player is a shared instance, so any earlier playback is stopped and the read
                // position reset before the new file is prepared.
                stop()
                filePath = audioPath
                position = 0L
                prepare(audioPath)
                // The player's audioFormat is fixed at 16-bit, so this gives 2 bytes a sample: a
                // 320000-byte file is 160000 samples, 10000 ms at 16000 Hz.
                val bytesPerSample = when (audioFormat) {
                    AudioFormat.ENCODING_PCM_8BIT -> 1
                    AudioFormat.ENCODING_PCM_FLOAT -> 4
                    else -> 2
                }
                totalSamples = file.length() / bytesPerSample
                // Starts in state 2, counted as paused, from which resume() will play; it also
                // reports progress once.
                updateState(2)
            }
            pcmPlayer?.progressCallback = object : ADAudioTrackPlayerV2.ProgressCallback {
                override fun onProgress(current: Long, total: Long, state: Int) {
                    updateProgress(current, total, state)
                }
            }
        } else {
            // Progress of a non-PCM file arrives through the same updateProgress.
            playerV3 = ADAudioTrackPlayerV3.getInstance()?.apply { setPath2(audioPath) }
            playerV3?.progressCallback = object : ADAudioTrackPlayerV3.ProgressCallback {
                override fun onProgress(current: Long, total: Long, state: Int) {
                    updateProgress(current, total, state)
                }
            }
        }
    }

    private fun updateProgress(current: Long, total: Long, state: Int) {
        // Worked example: 2500 ms of 10000 ms gives 25; a zero total shows 0 rather than dividing
        // by zero.
        val percent = if (total > 0) (current * 100f / total).toInt().coerceIn(0, 100) else 0
        // The labels are built from whole seconds, so 2500 ms counts as 2 s.
        val timeLabels = RecordingAudioImportPolicy.createPlaybackTimeLabels((current / 1000).toInt(), (total / 1000).toInt())
        binding.pbProgressRecording.progress = percent
        binding.tvStartRecording.text = timeLabels.startText
        binding.tvEndRecording.text = timeLabels.endText
        // State 1 is playing, so the button offers pause; any other state offers start.
        binding.ivStartPlay.setImageResource(
            if (state == 1) R.mipmap.ic_meeting_audio_pause else R.mipmap.ic_meeting_audio_start
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        pcmPlayer?.release()
        // Clearing the singleton makes the next getInstance() build a fresh player instead of
        // returning the released one.
        pcmPlayer?.let { ADAudioTrackPlayerV2.instance = null }
        playerV3?.let {
            // Pending progress posts are removed and the callback is dropped, so nothing updates
            // this activity's views once it is gone.
            it.mainHandler.removeCallbacks(it.progressRunnable)
            it.releasePlayer()
            it.progressCallback = null
        }
        playerV3?.let { ADAudioTrackPlayerV3.instance = null }
    }

    companion object {
        const val defaultState = 0
    }
}
