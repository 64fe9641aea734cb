/*
 * Shows one recording from the app's record folder, plays it and turns it into text. onCreate
 * builds the path from the intent extras and asks the view model for the cached record; the
 * transcriptText observer then shows cached text, starts transcription, or inserts a new record.
 * Playback uses ADAudioTrackPlayerV2 for .pcm files and ADAudioTrackPlayerV3 otherwise. Both
 * engines report through progressCallback into updateProgress, and the seek bar and speed dialog
 * send their actions to whichever engine is active. The isTranscribing flag keeps the many
 * triggers from starting more than one transcription at a time.
 */
package com.branorel.smart.ui.mt.activity

import android.media.AudioFormat
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.SeekBar
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CommonSelectDialog
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityAudioImportDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.mt.model.CommonSelectModel
import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV2
import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV3
import com.branorel.smart.ui.mt.util.RecordingAudioImportPolicy
import com.branorel.smart.ui.mt.view.WaveformViewV2
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.realsil.sdk.bbpro.click.ClickDispatcher
import com.realsil.sdk.bbpro.recording.AudioDetailImportClickListener
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Local recording import detail page: audio playback and file transcription.
 */
class AudioDetailImportActivity : BaseActivity() {

    /**
     * The LiveData fields of this view model drive the cache, transcription and import flows
     * observed in onCreate and startFileTranscription.
     */
    val viewModel: AiMeetingVM by viewModel()

    lateinit var binding: ActivityAudioImportDetailBinding

    /**
     * Stays empty until onCreate fills it, which is why onResume checks isNotEmpty before
     * querying.
     */
    var filePath = ""
    private var fileName: String = ""
    /**
     * Byte length from the intent; duration divides it by 32000 and the new record divides it by
     * 32.
     */
    private var fileSize = 0
    private var duration: Int = 0
    /**
     * Set by startFileTranscription and cleared by both the success and failure observers, so a
     * new transcription can start only after the current one ends.
     */
    private var isTranscribing = false
    private var transcriptionStartMs = 0L
    /**
     * Makes sure the summaryText and mindMapText observers are added once; each repeat call would
     * otherwise add another observer and run the handlers more than once.
     */
    private var transcriptionObserved = false
    /**
     * Index 3 is "1x" in the speed list below (0 = 2x, 1 = 1.5x, 2 = 1.25x), so the dialog first
     * opens on normal speed.
     */
    private var selectedSpeedIndex = 3
    // true: PCM file played by ADAudioTrackPlayerV2, otherwise ADAudioTrackPlayerV3 is used.
    var isPcm = false
    var pcmPlayer: ADAudioTrackPlayerV2? = null
    var playerV3: ADAudioTrackPlayerV3? = null

    // The state of the playback engine used to drive the UI.
    fun getPlayerState(): Int = if (isPcm) pcmPlayer?.state ?: 0 else playerV3?.state ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioImportDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Copies each emitted status into meetingTheme of the entity held in importProgress, with
        // null becoming "", and saves it; nothing happens while no entity is present.
        viewModel.importStatus.observe(this) {
            val meetingEntity = viewModel.importProgress.value
            if (meetingEntity != null) {
                meetingEntity.meetingTheme = it ?: ""
                viewModel.saveMeeting(meetingEntity)
            }
        }
        // Each emission of the list starts transcription; repeat emissions are ignored while
        // isTranscribing is true.
        viewModel.localAudioList.observe(this) {
            startFileTranscription()
        }
        // Three cases: a record with cached text shows it and stops the waveform; a record without
        // it starts transcription; no record inserts one for this path.
        viewModel.transcriptText.observe(this) {
            XLog.e("AudioImport detail cache query result path=$filePath cached=${it?.hasTranscriptionCache()} textLength=${it?.displaySpeechText()?.length ?: 0}")
            if (it != null) {
                if (it.hasTranscriptionCache()) {
                    binding.tvTop.text = it.displaySpeechText()
                    binding.viewRecording.stopRandomUpdates()
                    dismissLoadingDialog()
                } else {
                    startFileTranscription()
                }
            } else {
                // At 32000 bytes per second, fileSize / 32 is the length in milliseconds, e.g.
                // 320000 bytes gives 10000. The !! throws if UserConfig.instance is null.
                val mAudioFile = AudioFileEntity(System.currentTimeMillis(), UserConfig.instance!!.deviceAddressNoClear, fileName, filePath, fileSize / 32)
                viewModel.insertAudioFile(mAudioFile)
            }
        }

        binding.layoutTitle.navigateBefore.setOnClickListener(AudioDetailImportClickListener(this, 0))
        binding.layoutTitle.imageShare.apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.app_share)
        }.setOnClickListener(
            AudioDetailImportClickListener(this, 1)
        )
        binding.layoutTitle.rightText.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.mipmap.app_edit)
        }.setOnClickListener(
            ClickDispatcher(this, 21, binding)
        )

        // The string template turns a missing extra into the text "null" rather than an empty
        // name.
        fileName = "${intent.getStringExtra("file_name")}"
        fileSize = intent.getIntExtra("file_size", 0)
        // The file is always looked up under the record directory, whatever folder the name came
        // from.
        filePath = "${FileUtils.getRecordDir().absolutePath}/$fileName"
        binding.layoutTitle.title.text = getString(R.string.qc_mt_12)
        binding.tvSpeed.setOnClickListener {
            val list = listOf(
                CommonSelectModel("2x", valueF = 2.0f),
                CommonSelectModel("1.5x", valueF = 1.5f),
                CommonSelectModel("1.25x", valueF = 1.25f),
                CommonSelectModel("1x", valueF = 1.0f),
                CommonSelectModel("0.75x", valueF = 0.75f),
                CommonSelectModel("0.5x", valueF = 0.5f)
            )
            // Opens with the last choice marked. A pick stores its index, applies valueF to the
            // active engine only and shows the label on tvSpeed.
            CommonSelectDialog.Builder()
                .setSelectedIndex(selectedSpeedIndex)
                .setSingleSelect(false)
                .setTitle(getString(R.string.meeting_19))
                .setData(list)
                .build()
                .apply {
                    selectedItemClick = { index, model ->
                        selectedSpeedIndex = index
                        val speed = model.valueF
                        if (isPcm) {
                            pcmPlayer?.setPlaybackSpeed(speed)
                        } else {
                            playerV3?.setPlaybackSpeed(speed)
                        }
                        binding.tvSpeed.text = model.name
                    }
                }.show(supportFragmentManager, "select_speed")
        }

        // The audio holds 32000 bytes per second
        duration = fileSize / 32000

        // Any exception while setting these labels is swallowed, so the page still opens. Integer
        // division drops partial seconds, e.g. 47999 bytes gives 1 second.
        try {
            // Keeps the text before the first dot, e.g. "a.b.pcm" gives "a"; a name without a dot
            // is kept whole.
            binding.tvTitle.text = fileName.split(".")[0]
            binding.tvTopDuration.text = DateUtil.secondToStr(duration)
            val totalSeconds = if (fileSize > 0) {
                (fileSize / 32000L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            } else 0
            val timeLabels = RecordingAudioImportPolicy.createPlaybackTimeLabels(0, totalSeconds)
            binding.tvStartRecording.text = timeLabels.startText
            binding.tvEndRecording.text = timeLabels.endText
        } catch (_: Exception) {
        }

        XLog.e("AudioImport init transcription path=$filePath fileName=$fileName fileSize=$fileSize seconds=$duration")
        // The result arrives in the transcriptText observer registered above.
        viewModel.queryAudioFileByPath(filePath)

        // Initialize player engine by file extension (pcm / V3)
        val file = File(filePath)
        XLog.e("AudioImport init audio path=$filePath exists=${file.exists()} length=${file.length()}")
        // The extension match ignores case, so ".PCM" also selects the PCM engine.
        isPcm = filePath.endsWith(".pcm", ignoreCase = true)

        if (isPcm) {
            // getInstance may give null; then pcmPlayer stays null and every later ?. call on it
            // does nothing.
            pcmPlayer = ADAudioTrackPlayerV2.getInstance()?.apply {
                val path = this@AudioDetailImportActivity.filePath
                // Refresh file path
                stop()
                filePath = path
                position = 0L
                prepare(path)
                val length = File(filePath).length()
                // Bytes per sample of the PCM encoding
                val bytesPerSample = when (audioFormat) {
                    AudioFormat.ENCODING_PCM_16BIT -> 2
                    AudioFormat.ENCODING_PCM_8BIT -> 1
                    AudioFormat.ENCODING_PCM_FLOAT -> 4
                    else -> 2
                }
                totalSamples = length / bytesPerSample
                // With state 2, a later thumb release takes the resume branch in
                // onStopTrackingTouch rather than play.
                updateState(2)
            }
            // Progress from either engine ends in updateProgress, so the UI code is shared.
            pcmPlayer?.progressCallback = object : ADAudioTrackPlayerV2.ProgressCallback {
                override fun onProgress(current: Long, total: Long, state: Int) {
                    updateProgress(current, total, state)
                }
            }
        } else {
            playerV3 = ADAudioTrackPlayerV3.getInstance()?.apply {
                setPath2(this@AudioDetailImportActivity.filePath)
            }
            playerV3?.progressCallback = object : ADAudioTrackPlayerV3.ProgressCallback {
                override fun onProgress(current: Long, total: Long, state: Int) {
                    updateProgress(current, total, state)
                }
            }
        }

        // Seeking; releasing the thumb starts, resumes or restarts playback depending on the state.
        binding.pbProgressRecording.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // updateProgress writes percents from 0 to 100, so progress / 100 gives the
                    // seek ratio, e.g. 25 gives 0.25.
                    val ratio = progress / 100f
                    if (isPcm) {
                        pcmPlayer?.seekTo(ratio)
                    } else {
                        playerV3?.seekTo(ratio)
                    }
                    // Reads the time back right after the seek so the labels update while the
                    // thumb is dragged.
                    val current = if (isPcm) pcmPlayer?.getPlayedTime() ?: 0L else playerV3?.getPlayedTime() ?: 0L
                    val total = if (isPcm) pcmPlayer?.getTotalTime() ?: 0L else playerV3?.getTotalTime() ?: 0L
                    updateProgress(current, total, getPlayerState())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // State 0 plays from the start, 1 or 2 resumes, and 3 restarts; any other value
                // leaves playback as it is.
                val state = getPlayerState()
                XLog.e("current player state:${state}")
                if (state == 0) {
                    if (isPcm) {
                        pcmPlayer?.play()
                    } else {
                        playerV3?.play()
                    }
                } else if (state == 2 || state == 1) {
                    if (isPcm) {
                        pcmPlayer?.resume()
                    } else {
                        playerV3?.resume()
                    }
                } else if (state == 3) {
                    if (isPcm) {
                        pcmPlayer?.let {
                            XLog.e("restart")
                            // PCM restart
                            it.stop()
                            it.position = 0L
                            it.play()
                        }
                    } else {
                        playerV3?.restart()
                    }
                }
            }

        })

        binding.ivStartPlay.setOnClickListener(AudioDetailImportClickListener(this, 2))

    }

    private fun startFileTranscription() {
        // Calls from localAudioList, the cache check and onResume can overlap; only the first one
        // goes on.
        if (isTranscribing) {
            XLog.e("AudioImport transcription ignored because already started path=$filePath")
            return
        }
        isTranscribing = true
        // Start time used only for the costMs values in the success and failure logs.
        transcriptionStartMs = SystemClock.elapsedRealtime()
        XLog.e("AudioImport transcription start path=$filePath fileName=$fileName intentFileSize=$fileSize")
        if (!transcriptionObserved) {
            transcriptionObserved = true
            viewModel.summaryText.observe(this) {
                XLog.e("AudioImport transcription success costMs=${SystemClock.elapsedRealtime() - transcriptionStartMs} textLength=${it.length} path=$filePath")
                dismissLoadingDialog()
                binding.tvTop.text = it
                binding.viewRecording.stopAnimating()
                binding.viewRecording.stopRandomUpdates()
                isTranscribing = false
                // Saves the text with this path so the next cache query finds it and does not
                // transcribe again.
                viewModel.updateAudioSpeechText(filePath, it, null)
            }

            // This stream carries the failure message. Only a SocketException or a missing file
            // closes the page with a toast; other failures leave it open with isTranscribing
            // cleared, so the cache query in onResume can start transcription again.
            viewModel.mindMapText.observe(this) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                XLog.e("AudioImport transcription failed costMs=${elapsedRealtime - transcriptionStartMs} message=$it path=$filePath")
                isTranscribing = false
                dismissLoadingDialog()
                binding.viewRecording.stopAnimating()
                binding.viewRecording.stopRandomUpdates()
                if (it.contains("SocketException") || it.contains("Audio file not found")) {
                    showToast(getString(R.string.meeting_27), 0)
                    finish()
                }
            }
        }
        showLoadingDialog(false)
        binding.viewRecording.startAnimating()
        binding.viewRecording.startRandomUpdates()
        XLog.e("AudioImport call startTranslateFileToText path=$filePath")
        // The outcome comes back through summaryText or mindMapText, observed above.
        viewModel.startTranslateFileToText(filePath)
    }

    // Updates seek bar, time labels and the play/pause icon (state 1 = playing).
    private fun updateProgress(current: Long, total: Long, state: Int) {
        // For example, current 30000 and total 120000 give 25; a total of 0 gives 0 rather than
        // dividing by zero.
        val percent = if (total > 0) (current * 100f / total).toInt().coerceIn(0, 100) else 0
        // Milliseconds become whole seconds with truncation, e.g. 1999 gives 1.
        val timeLabels = RecordingAudioImportPolicy.createPlaybackTimeLabels((current / 1000).toInt(), (total / 1000).toInt())
        binding.pbProgressRecording.progress = percent
        binding.tvStartRecording.text = timeLabels.startText
        binding.tvEndRecording.text = timeLabels.endText
        binding.ivStartPlay.setImageResource(
            if (state == 1)
                R.mipmap.ic_meeting_audio_pause
            else
                R.mipmap.ic_meeting_audio_start
        )
    }

    /**
     * Releases whichever engine was made and clears its shared instance field. For V3, pending
     * progressRunnable posts are removed and the callback is dropped so progress stops reaching
     * this destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        pcmPlayer?.release()
        pcmPlayer?.let { ADAudioTrackPlayerV2.instance = null }
        playerV3?.let {
            it.mainHandler.removeCallbacks(it.progressRunnable)
            it.releasePlayer()
            it.progressCallback = null
        }
        playerV3?.let { ADAudioTrackPlayerV3.instance = null }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // The page closes with a toast as soon as Bluetooth is reported off.
        if (messageEvent is BluetoothEvent) {
            if (!messageEvent.isEnabled()) {
                showToast(getString(R.string.qc_text_75), 0)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate has already queried, so on first open the transcriptText observer can run
        // twice; the isTranscribing guard stops the second run from starting another
        // transcription.
        if (filePath.isNotEmpty()) {
            XLog.e("AudioImport onResume query cache path=$filePath")
            viewModel.queryAudioFileByPath(filePath)
        }
    }

    companion object {
        const val defaultState = 0
    }
}
