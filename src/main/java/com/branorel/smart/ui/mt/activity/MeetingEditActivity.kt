/*
 * Shows a meeting's transcript entries in an editable list and lets the user rewrite one entry's
 * source text through a dialog. On create it reads the audio path from the intent and asks the
 * view model for the matching meeting. When importProgress emits, its JSON content is parsed into
 * models that fill the adapter, and its createTime is kept. Tapping a row stores the row's
 * position in editIndex and opens a dialog whose listener writes the change back through the view
 * model.
 */
package com.branorel.smart.ui.mt.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.EditCenterMultiDialog
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.databinding.ActivityMeetingEidtBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.MeetingTranslateEditAdapter
import com.branorel.smart.ui.mt.model.MeetingTranslateModel
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeetingEditActivity : BaseActivity() {
    lateinit var binding: ActivityMeetingEidtBinding
    val viewModel: AiMeetingVM by viewModel()
    lateinit var mAdapter: MeetingTranslateEditAdapter
    var audioPath = ""

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Position of the row being edited; MeetingEditNameListener reads it to pick which adapter
     * entry to change.
     */
    var editIndex = defaultIndex
    /**
     * Taken from the loaded meeting and passed to updateMeetingContent to identify it; stays 0
     * until importProgress has emitted.
     */
    var createTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeetingEidtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.title.text = getString(R.string.meeting_20)
        binding.title.navigateBefore.setOnClickListener { finish() }
        binding.title.rightText.apply {
            text = getString(R.string.meeting_21)
            setOnClickListener { finish() }
        }
        viewModel.importProgress.observe(this) {
            // If parsing throws, the error is only printed and both createTime and the list keep
            // their previous values.
            try {
                val gson = MoshiUtils.moshi
                val type = object : TypeToken<List<MeetingTranslateModel>>() {}.type
                val data: List<MeetingTranslateModel>? = gson.adapter<List<MeetingTranslateModel>>(type).fromJson(it.jsonContent)
                createTime = it.createTime
                mAdapter.setList(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mAdapter = MeetingTranslateEditAdapter(R.layout.item_recording_translate_edit, null)
        binding.rcyContent.layoutManager = LinearLayoutManager(this)
        binding.rcyContent.adapter = mAdapter
        // A missing extra becomes an empty path, which is still passed to the lookup.
        audioPath = intent.getStringExtra("meeting_audio_path") ?: ""
        viewModel.getMeetingByMacAndFilePath(audioPath)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val dialog = EditCenterMultiDialog().apply {
                title = this@MeetingEditActivity.getString(R.string.meeting_13)
                val content = mAdapter.data[position]
                // Set before the dialog is shown so the listener later updates this same row.
                editIndex = position
                name = content.srcContent ?: ""
                // The original text is passed so the listener can tell whether the entry was
                // actually changed.
                onEdit(MeetingEditNameListener(this, name, this@MeetingEditActivity))
            }
            dialog.show(supportFragmentManager, EditCenterMultiDialog::class.java.simpleName)
        }
    }
}
