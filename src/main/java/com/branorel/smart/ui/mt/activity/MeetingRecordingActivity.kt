/*
 * Screen that records a meeting while showing live speech recognition and translation. On creation
 * it sets up two lists, and, if audio permission is granted, configures the shared recognizer from
 * saved user settings, registers a translation callback that feeds both lists, opens a PCM file
 * and starts the recorder. A one-second counter shows elapsed time and calls stopAndSave when it
 * reaches the configured timeout. Buttons pause, resume, cancel or save. releaseAll tears down the
 * timer, recognizer and recorder, and deletes the recording unless stopAndSave has set stopped
 * first.
 */
package com.branorel.smart.ui.mt.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.audio.speech.QcAppSpeechRecognizer
import com.branorel.smart.base.dialog.SelectMeetingLanguageDialog
import com.branorel.smart.base.ktx.runOnIo
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.toast
import com.branorel.smart.databinding.ActivityMeetingRecordingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.AiChatDepository
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.mt.MeetingTranslateAdapter
import com.branorel.smart.ui.mt.model.QLanguageType
import com.branorel.smart.ui.mt.util.AudioRecorderManager
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.concurrent.TimeUnit

class MeetingRecordingActivity : BaseActivity() {

    /**
     * Public so the language-selection listeners can update the language labels; it is assigned in
     * onCreate before any listener can be created.
     */
    lateinit var binding: ActivityMeetingRecordingBinding
    /**
     * Stays null when audio permission is missing, so every use goes through a safe call.
     */
    private var audioRecorderManager: AudioRecorderManager? = null
    private var timer: Interval? = null
    /**
     * Set only by stopAndSave just before releaseAll; while false, releaseAll deletes the
     * recording, so cancel, back and destroy all discard the audio.
     */
    private var stopped = false
    private lateinit var topAdapter: MeetingTranslateAdapter
    private lateinit var bottomAdapter: MeetingTranslateAdapter
    private val viewModel: AiMeetingVM by viewModel()

    /**
     * 录音文件路径
     */
    private var audioFilePath: String = ""

    private var selectedIndex: Int = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeetingRecordingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        topAdapter = MeetingTranslateAdapter()
        binding.rcyContent.layoutManager = LinearLayoutManager(this)
        binding.rcyContent.adapter = topAdapter
        // Both lists receive the same updates; the bottom one is set with isDstOnly.
        bottomAdapter = MeetingTranslateAdapter().apply { isDstOnly = true }
        binding.rcyBottom.layoutManager = LinearLayoutManager(this)
        binding.rcyBottom.adapter = bottomAdapter

        binding.also { binding ->
            binding.ivLocalAudioFile.setOnClickListener {
            }
            binding.tvSelectLanguage.setOnClickListener {
                // The true flag opens the dialog for the source language; SelectLanguageListener
                // applies the choice.
                SelectMeetingLanguageDialog.show(true, this, SelectLanguageListener(this))
            }
            binding.ivMeetingSave.setOnClickListener {

            }
            binding.tvTranslateTo.setOnClickListener {
                SelectMeetingLanguageDialog.show(false, this, SelectLanguageDstListener(this))
            }
            // Animation starts at once, even when permission is missing and nothing records.
            binding.viewRecording.startAnimating()
            binding.appBack.setOnClickListener {
                finish()
            }
            // The view's paused state decides the toggle. Pausing reveals cancel and save, so both
            // are only reachable while paused; resumeRecording hides them again.
            binding.ivMeetingStart.setOnClickListener {
                if (binding.viewRecording.isPaused()) {
                    resumeRecording()
                } else {
                    binding.viewRecording.pause()
                    audioRecorderManager?.setRecording(true)
                    show(binding.ivMeetingCancel)
                    show(binding.ivMeetingSave)
                    timer?.pause()
                    binding.ivMeetingStart.setImageResource(R.mipmap.ic_meeting_start)
                }
            }
            binding.ivMeetingCancel.setOnClickListener {
                binding.viewRecording.pause()
                audioRecorderManager?.stopRecording()
                // onDestroy's releaseAll will also try to delete this file, since stopped is still
                // false.
                viewModel.deleteRecordingFile(audioFilePath)
                finish()
            }
            // Replaces the empty save listener set above, since a view keeps only its last click
            // listener.
            binding.ivMeetingSave.setOnClickListener {
                stopAndSave()
            }
        }
        if (ContextCompat.checkSelfPermission(
                this@MeetingRecordingActivity, Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without permission only the toast appears; the recorder stays null, but the timer
            // below still runs.
            toast(getString(R.string.meeting_36), Toast.LENGTH_SHORT)
        } else {
            QcAppSpeechRecognizer.getInstance().also {
                audioRecorderManager = AudioRecorderManager(it)
                // Restores the "no translation" choice from settings before labels are filled in.
                QcAppSpeechRecognizer.getInstance().closeTranslate = UserConfig.getInstance().meetingIsCloseTranslate
                QcAppSpeechRecognizer.getInstance().setLanguages(UserConfig.getInstance().translateFrom, UserConfig.getInstance().translateTo)
                binding.tvSelectLanguage.text = findLanguageName(UserConfig.getInstance().translateFrom)
                binding.tvTranslateTo.text = if (UserConfig.getInstance().meetingIsCloseTranslate) getString(R.string.meeting_17) else findLanguageName(UserConfig.getInstance().translateTo)
                // The callback is held by the shared repository, so onDestroy clears it to stop
                // updates reaching a finished activity.
                AiChatDepository.getInstance().callback = object : AiChatDepository.TranslateCallback {
                    override fun onTranslateStart(src: String, sessionId: String) {}
                    override fun onTranslateResult(finish: Boolean, src: String, dst: String, sessionId: String) {
                        XLog.tag("MeetingTranslateModel").d("translateSrcNoSplicing: src = $src,dst = $dst, finish: $finish")
                        // Adapter and RecyclerView changes are posted to the main thread, whatever
                        // thread the result arrives on.
                        runOnUiThread {
                            topAdapter.updateTranslation(src, dst, finish)
                            bottomAdapter.updateTranslation(src, dst, finish)
                            scrollToBottom(topAdapter, binding.rcyContent)
                            scrollToBottom(bottomAdapter, binding.rcyBottom)
                        }
                    }

                    override fun onTranslateEnd(src: String, sessionId: String) {}
                }

                QcAppSpeechRecognizer.getInstance().setLanguages(UserConfig.getInstance().translateFrom, UserConfig.getInstance().translateTo)
                //清除之前翻译文本
                AiChatDepository.getInstance().clearTranslateText()
                // recognizer mode used while recording a meeting
                QcAppSpeechRecognizer.getInstance().mode = 3
                val appSpeechRecognizer = QcAppSpeechRecognizer.getInstance()
                // The recognizer's language comes from the source code through buildAsrParams, not
                // from the raw code itself.
                appSpeechRecognizer.asrLanguage = AiChatDepository.buildAsrParams(UserConfig.getInstance().translateFrom).asrLanguage
                lifecycleScope.launch {
                    // Opus is initialised before decoding starts, both off the main thread.
                    runOnIo {
                        QcAppSpeechRecognizer.getInstance().initOpus()
                        QcAppSpeechRecognizer.getInstance().startOpusDecode()
                    }
                }

                // Gives a unique name such as meeting_<current millis>.pcm inside the DCIM
                // directory.
                val filePath = FileUtils.getDcimDir().absolutePath + "/meeting_" + System.currentTimeMillis() + ".pcm"
                val file = File(filePath)
                audioFilePath = file.absolutePath
                // The file is opened before start so the recorder has somewhere to write from the
                // first buffer.
                audioRecorderManager?.openFile(file)
                XLog.e("文件保存路径：$audioFilePath")

                // Each level reported by the recorder is added to the waveform view on the main
                // thread.
                audioRecorderManager?.levelCallback = { level ->
                    runOnUiThread { binding.viewRecording.addAmplitude(level) }
                }
                audioRecorderManager?.start()
            }
        }

        // Counter bound to this activity's lifecycle; each tick's count is shown as elapsed
        // seconds.
        timer = Interval(-1, 1, TimeUnit.SECONDS).life(this)
        timer?.subscribe { count ->
            val second = count.toInt()
            binding.tvRecordingTime.text = DateUtil.secondToStrFull(second)
            //语音识别自动时长达到设定值自动保存
            if (UserConfig.getInstance().defaultTimeout == second) {
                stopAndSave()
            }
        }?.finish { }?.start()
    }


    /**
     * Runs from stopAndSave and again from onDestroy; the file survives both calls only because
     * stopped is already true. Recognizer release runs on the IO dispatcher.
     */
    private fun releaseAll() {
        timer?.cancel()
        runOnIo {
            QcAppSpeechRecognizer.getInstance().release()
        }
        if (!stopped) {
            viewModel.deleteRecordingFile(audioFilePath)
        }
        audioRecorderManager?.stopRecording()
    }


    override fun onDestroy() {
        super.onDestroy()
        releaseAll()
        // Unregisters the callback only after teardown.
        AiChatDepository.getInstance().callback = null
    }

    private var isResumed = true
    /**
     * Reverses the pause branch of the start button: recording, timer and animation continue, and
     * the pause icon returns.
     */
    private fun resumeRecording() {
        isResumed = true
        audioRecorderManager?.setRecording(false)
        timer?.resume()
        binding.viewRecording.startAnimating()
        binding.ivMeetingStart.setImageResource(R.mipmap.ic_meeting_pause)
        hide(binding.ivMeetingSave)
        hide(binding.ivMeetingCancel)
    }

    private fun stopAndSave() {

        // With no network nothing is stopped, so recording and the timer keep running.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            toast(getString(R.string.meeting_34), Toast.LENGTH_SHORT)
            return
        }
        // Nothing recognised: the activity finishes with stopped still false, so onDestroy deletes
        // the recording.
        if (topAdapter.data.isEmpty()) {
            toast(getString(R.string.meeting_27), Toast.LENGTH_SHORT)
            finish()
            return
        }
        // Must precede releaseAll so the recording file is kept.
        stopped = true
        releaseAll()
        // The recognised lines are serialised once for storage and once for the detail screen.
        val jsonData = topAdapter.data.toJson2()
        val str = topAdapter.data.toJson2()
        val meeting = MeetingEntity(
            UserConfig.getInstance().deviceAddress,
            System.currentTimeMillis(),
            audioFilePath,
            // 16 kHz 16-bit mono PCM: bytes / 2 = samples, converted to milliseconds
            if (audioRecorderManager != null) {
                try {
                    val audioFile = File(audioFilePath)
                    // 16 kHz 16-bit mono: 32,000 bytes / 2 = 16,000 samples, × 1000 / 16000 = 1000
                    // ms. Integer math drops a trailing odd byte. A missing or empty file gives
                    // -1, and no recorder gives 0.
                    if (audioFile.exists() && audioFile.length() != 0L) audioFile.length() / 2 * 1000 / 16000 else -1L
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1L
                }
            } else 0L,
            "",
            "",
            str
        )
        // The meeting is saved, then the detail screen opens with the same audio path and JSON.
        viewModel.saveMeeting(meeting)
        val intent = Intent(this, MeetingDetailActivity::class.java)
        intent.putExtra("meeting_audio_path", audioFilePath)
        intent.putExtra("meeting_content_data", jsonData)
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Scrolls smoothly to the last item, aligning its bottom edge with the list's bottom.
         */
        fun scrollToBottom(adapter: MeetingTranslateAdapter, rcyContent: RecyclerView) {
            val smoothScroller: LinearSmoothScroller =
                object : LinearSmoothScroller(rcyContent.context) {
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_END
                    }
                }
            smoothScroller.targetPosition = adapter.itemCount - 1
            rcyContent.layoutManager?.startSmoothScroll(smoothScroller)
        }

        /**
         * Scans every language type; if several share the code the last one wins, and an unknown
         * code gives an empty string.
         */
        fun findLanguageName(code: String): String {
            var name = ""
            QLanguageType.entries.forEach {
                if (it.code == code) name = it.displayName
            }
            return name
        }
    }
}
