/*
 * Shows a file transcription screen: the audio path, creation time and name come from the intent,
 * the title is filled in, and the view model's file-to-text conversion starts behind a loading
 * dialog. The view model's summaryText, introductionText and mindMapText results drive the rest.
 * Each one dismisses the dialog, then either fills a text area, or ends the screen on a socket
 * error. Save passes the title and the creation time on to the detail screen.
 */
package com.branorel.smart.ui.mt.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.audio.speech.QcAppSpeechRecognizer
import com.branorel.smart.base.ktx.runOnIo
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityFileTranscriptionBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.util.PCMFileRecognizer
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FileTranscriptionActivity : BaseActivity(){

    lateinit var binding: ActivityFileTranscriptionBinding
    val viewModel: AiMeetingVM by viewModel()
    private var  pcmName: String = ""
    var  pcmAudioPath: String = ""
    /**
     * This is the creation time in milliseconds. It defaults to the launch time when the intent
     * has none, and it feeds both the date title fallback and the detail screen.
     */
    private var pcmCreateTime1 :Long =0
    private var pcmRecognizer: PCMFileRecognizer?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileTranscriptionBinding .inflate(layoutInflater)
        setContentView(binding.root)
        pcmAudioPath =intent.getStringExtra("pcm_audio_path")?:""
        pcmCreateTime1=intent.getLongExtra("pcm_create_time",System.currentTimeMillis())
        pcmName =intent.getStringExtra("pcm_name") ?: ""

        // 设置标题栏内容
        if(pcmName.isEmpty()){
            // With no name given, the title falls back to the creation time formatted as a display
            // date.
            val dateUtil = DateUtil()
            dateUtil.setTimestamp(pcmCreateTime1)
            binding.title.title.text =DisplayDateFormatter.format(dateUtil)
        }else{
            binding.title.title.text =pcmName

        }

        binding.title.title.setOnClickListener(FileTitleEditClickListener(this,binding))
        binding.title.navigateBefore.setOnClickListener {
            finish()
        }
        // 启动波形动画
        binding.viewRecording.apply {
            startAnimating()
            startRandomUpdates()
        }

        binding.ivMeetingSave.setOnClickListener {
            var name= binding.title.title.text.toString()
            // An empty title is replaced by the formatted creation date, so the detail screen
            // always gets a name; the `?: ""` covers a null formatter result.
            if(name.isNullOrEmpty()){
                val dateUtil = DateUtil()
                dateUtil.setTimestamp(pcmCreateTime1)
                name = DisplayDateFormatter.format(dateUtil)?:""
            }
            pcmName =name

            // The detail screen receives the name and createTime under these keys. This screen
            // then finishes, so back navigation skips it.
            var intent= Intent(this,MeetingTranscriptionDetailActivity::class.java)
            intent.putExtra("name", pcmName)
            intent.putExtra("createTime", pcmCreateTime1)
            startActivity(intent)
            finish()
        }
        binding.tvTop.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The scroll is posted so it runs after layout has measured the new text.
                // Scrolling to the child's full height keeps the latest line visible.
                binding.scrollViewTop.post {
                    binding.scrollViewTop.scrollTo(0, binding.scrollViewTop.getChildAt(0).height)
                }
            }
        })
        // bottom 文本改变时自动滚动到底部
        binding.tvBottom.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This uses the same post-then-scroll as the top area, applied to the bottom text.
                binding.scrollViewBottom.post {
                    binding.scrollViewBottom.scrollTo(0, binding.scrollViewBottom.getChildAt(0).height)
                }
            }
        })
        //语音识别
        val recognizer = QcAppSpeechRecognizer.getInstance()
        // The wrapper is kept in a field so onDestroy can release it.
        pcmRecognizer = PCMFileRecognizer(recognizer)

        viewModel .summaryText.observe(this) {
            dismissLoadingDialog()
            binding.tvTop.text=it
            // When translation is off in user config or the summary is empty, the recording state
            // ends here. The animation stops, save appears, and the bottom text and timer are
            // removed. getInstance()!! throws if the config is null.
            if(UserConfig.getInstance()!!.meetingIsCloseTranslate||it.isEmpty()){
                binding.viewRecording.stopRandomUpdates() // 停止动画和随机更新
                binding.ivMeetingSave.visibility = View.VISIBLE // 显示保存按钮
                binding.scrollViewBottom.visibility = View.GONE // 隐藏文本区域
                binding.tvRecordingTime.visibility = View.GONE // 隐藏记录时间
            }
        }
        viewModel.introductionText.observe(this){
            dismissLoadingDialog()
            binding.tvBottom.text =it
            // Unlike the summary case, an introduction result always ends the recording state,
            // whatever the user config says.
            binding.viewRecording.stopRandomUpdates() // 停止动画和随机更新
            binding.ivMeetingSave.show() // 显示保存按钮
            binding.tvRecordingTime.hide() // 隐藏记录时间
        }
        viewModel .mindMapText.observe(this) {
            dismissLoadingDialog()
            // A result containing SocketException shows a toast and closes the screen; any other
            // mind map text is ignored here.
            if(it.contains("SocketException")){
                showToast(getString(R.string.meeting_27), 0)
                finish()
            }

        }
        // All three observers dismiss this dialog, so the first result to arrive closes it.
        showLoadingDialog(false)
        viewModel.startTranslateFileToText(pcmAudioPath)
    }

    companion object {
        const val defaultFlag = 0
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releasing the shared recognizer is moved off the main thread. It is queued directly,
        // since the activity's lifecycleScope is already cancelled at this point.
        runOnIo {
            QcAppSpeechRecognizer.getInstance().release()
        }
        pcmRecognizer?.let {
            // getAndSet(false) tests and clears the busy flag in one step. Release is queued on
            // the recognizer's executor only if it was busy, and at most once.
            if(it.busy.getAndSet(false)){
                it.executor.execute {
                    it.release()
                }
            }
        }

    }
}
