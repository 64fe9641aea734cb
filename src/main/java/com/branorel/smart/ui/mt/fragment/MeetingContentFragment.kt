/*
 * Shows a meeting transcript as a vertical list. loadDataOnce reads the audio path from the
 * arguments, builds the adapter and subscribes to importProgress. Each onResume asks the view
 * model for the meeting at that path. Every importProgress value that arrives replaces the list
 * with its parsed transcript entries.
 */
package com.branorel.smart.ui.mt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.databinding.FragmentMeetingContentBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.mt.model.MeetingTranslateModel
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.branorel.smart.ui.mt.vm.MeetingTranslateAdapterV2
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeetingContentFragment : BaseFragment() {
    lateinit var binding: FragmentMeetingContentBinding
    val viewModel: AiMeetingVM by viewModel()
    var audioPath = ""

    override fun loadDataOnce() {
        viewModel.importProgress.observe(viewLifecycleOwner) {
            try {
                val jsonContent = it.jsonContent

                val moshi = MoshiUtils.moshi
                // The TypeToken subclass keeps the generic List<MeetingTranslateModel> type at
                // runtime, so Moshi builds a list adapter for that element type.
                val type = object : TypeToken<List<MeetingTranslateModel>>() {}.type
                val adapter = moshi.adapter<List<MeetingTranslateModel>>(type)
                val list = adapter.fromJson(jsonContent)

                // Every entry parsed from stored JSON is marked finished before display; if
                // fromJson returns null the loop is skipped and null is passed to setList.
                list?.forEach {
                    it.isFinish = true
                }

                mAdapter.setList(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A missing argument yields an empty path, which onResume still sends.
        audioPath = arguments?.getString("meeting_audio_path") ?: ""
        mAdapter = MeetingTranslateAdapterV2(R.layout.item_recording_translate_v2, null)

        val manager = LinearLayoutManager(requireActivity())
        binding.rcyContent.layoutManager = manager
        binding.rcyContent.adapter = mAdapter
    }

    lateinit var mAdapter: MeetingTranslateAdapterV2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_meeting_content, container, false)
        binding = FragmentMeetingContentBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The meeting is requested by audioPath on every resume, not only once.
        viewModel.getMeetingByMacAndFilePath(audioPath)
    }

    companion object
}
