package com.branorel.smart.ui.mt.activity

import android.os.Bundle
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.databinding.ActivityMeetingTranscriptionDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.model.MeetingTranslateModel
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A saved file transcription: its name as the title, and the meeting saved at its creation time
 * ("createTime") shown as text, each line followed by its translation when there is one.
 */
class MeetingTranscriptionDetailActivity : BaseActivity() {
    lateinit var binding: ActivityMeetingTranscriptionDetailBinding
    val viewModel: AiMeetingVM by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeetingTranscriptionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.title.text = intent.getStringExtra("name") ?: ""
        binding.title.navigateBefore.setOnClickListener { finish() }
        viewModel.importProgress.observe(this) { meeting ->
            if (meeting == null) return@observe
            val type = object : TypeToken<List<MeetingTranslateModel>>() {}.type
            val lines = try {
                MoshiUtils.moshi.adapter<List<MeetingTranslateModel>>(type).fromJson(meeting.jsonContent)
            } catch (e: Exception) {
                null
            }
            binding.tvContent.text = lines?.joinToString("\n") { line ->
                if (line.dstContent.isEmpty()) line.srcContent else line.srcContent + "\n" + line.dstContent
            } ?: meeting.jsonContent
        }
        viewModel.getMeetingByCreateTime(intent.getLongExtra("createTime", 0L))
    }
}
