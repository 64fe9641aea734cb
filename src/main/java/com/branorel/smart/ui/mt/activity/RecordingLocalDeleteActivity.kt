/*
 * Screen for choosing locally stored recordings to delete. setupViews wires the cancel, select-all
 * and delete buttons and the list adapter, then asks the view model to query all local audio. The
 * audioDurationState observer registered in onCreate maps each result to a record entity and fills
 * the adapter. ShowDeleteConfirmListener reads the keys held in selectedFilePaths. Any emission of
 * meetingNameState closes the screen.
 */
package com.branorel.smart.ui.mt.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRecordingDeleteBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.RecordingLocalDeleteAdapter
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import com.realsil.sdk.bbpro.recording.RecordingLocalDeleteListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordingLocalDeleteActivity : BaseActivity() {

    companion object {
        const val defaultIndex = 0
    }

    lateinit var binding: ActivityRecordingDeleteBinding
    var isEditMode = false
    lateinit var mAdapter: RecordingLocalDeleteAdapter
    val viewModel: AiMeetingVM by viewModel()
    val selectedFilePaths = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordingDeleteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // mAdapter is lateinit and assigned in setupViews, so this observer depends on that having
        // run before the first emission arrives.
        viewModel.audioDurationState.observe(this) { audios ->
            val data = audios.map { audio ->
                audio.toRecordEntity()
            }
            // Each emission passes the complete mapped list to the adapter.
            mAdapter.setList(data)
        }

        // The emitted value is ignored; any update ends the activity.
        viewModel.meetingNameState.observe(this) {
            finish()
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.cancel.setOnClickListener(RecordingLocalDeleteListener(this,0)) // 取消按钮
        binding.selectAll.setOnClickListener(RecordingLocalDeleteListener(this,1)) // 全选按钮
        binding.delete.setOnClickListener(RecordingActionClickListener(this,3)) // 删除按钮
        mAdapter= RecordingLocalDeleteAdapter(R.layout.item_audio_wifi_list_delete,null)
        binding.recyclerView.layoutManager= LinearLayoutManager(this)
        binding.recyclerView.adapter=mAdapter
        mAdapter.setOnItemClickListener(CallbackDispatcher(this, 20))
        // The query runs last, after the adapter is attached, so the results arrive at a populated
        // list setup.
        viewModel.queryAllLocalAudio()
    }
}
