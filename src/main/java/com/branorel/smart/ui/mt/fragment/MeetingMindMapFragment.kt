/*
 * Renders a meeting's mind map, using the stored one when present and otherwise requesting one
 * built from the transcript. loadDataOnce registers three observers and then asks the view model
 * for the meeting by audio path. An importProgress value either goes straight to parseMindMapData
 * or triggers getMeetingMindMap behind a loading dialog. A meetingList result closes the dialog,
 * renders the map and saves it onto the meeting. An audioFileStatus value only closes the dialog.
 */
package com.branorel.smart.ui.mt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branorel.smart.R
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.view.getAppName
import com.branorel.smart.databinding.FragmentMeetingMindMapBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.mt.activity.MeetingDetailActivity
import com.branorel.smart.ui.mt.model.MeetingTranslateModel
import com.branorel.smart.ui.mt.model.MindMapResModel
import com.branorel.smart.ui.mt.model.MindMapViewModel
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.squareup.moshi.Moshi
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeetingMindMapFragment : BaseFragment() {
    lateinit var binding: FragmentMeetingMindMapBinding
    val viewModel: AiMeetingVM by viewModel()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_meeting_mind_map, container, false)
        binding = FragmentMeetingMindMapBinding.bind(view)
        return view
    }

    /**
     * Parses a MindMapResModel from JSON and hands it to the mind map view; a null parse leaves
     * the view untouched, and parse errors are only logged.
     */
    fun parseMindMapData(json: String) {
        try {
            val moshi = MoshiUtils.moshi
            val type = object : TypeToken<MindMapResModel>() {}.type
            val adapter = moshi.adapter<MindMapResModel>(type)
            val list = adapter.fromJson(json)
            val mindMapViewModel = MindMapViewModel().apply {
                list?.let {
                    setCustomData(list)
                }
            }
            list?.let {
                binding.mindMapView.setViewModel(mindMapViewModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadDataOnce() {
        viewModel.importProgress.observe(viewLifecycleOwner) {
            // A non-empty stored mind map is rendered as it is, so no new request is made.
            if (it.meetingMindMap.length > 0) {
                parseMindMapData(it.meetingMindMap)
            } else {
                // No stored mind map yet: request one built from the transcript
                if (requireActivity() is MeetingDetailActivity) {
                    (requireActivity() as MeetingDetailActivity).showLoadingDialog(false)
                }

                val jsonContent = it.jsonContent
                val moshi: Moshi = MoshiUtils.moshi
                val type = object : TypeToken<List<MeetingTranslateModel>>() {}.type
                val adapter = moshi.adapter<List<MeetingTranslateModel>>(type)
                val list = try {
                    adapter.fromJson(jsonContent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Source text of every transcript entry is joined one per line; for example,
                // entries "Hi" and "Bye" give "Hi\nBye", and unparsable JSON gives an empty
                // string.
                val content = list?.joinToString("\n") {
                    it.srcContent
                } ?: ""

                // The first entry's source language sets the request language; with no entries it
                // falls back to en-US.
                val srcLanguage = list?.getOrNull(0)?.srcLanguage ?: "en-US"

                viewModel.getMeetingMindMap(
                    getAppName(),
                    srcLanguage,
                    content
                )
            }
        }
        // Any audioFileStatus emission only closes the loading dialog shown above.
        viewModel.audioFileStatus.observe(viewLifecycleOwner) {
            if (requireActivity() is MeetingDetailActivity) {
                (requireActivity() as MeetingDetailActivity).dismissLoadingDialog()
            }
        }
        // res holds the mind map JSON. It is copied onto the importProgress value of the
        // activity's view model as well as onto this fragment's own.
        viewModel.meetingList.observe(viewLifecycleOwner) { res ->
            if (requireActivity() is MeetingDetailActivity) {
                (requireActivity() as MeetingDetailActivity).dismissLoadingDialog()
                (requireActivity() as MeetingDetailActivity).viewModel.importProgress.value?.meetingMindMap =
                    res ?: ""
            }
            parseMindMapData(res!!)
            // Writing the map into the current importProgress value before saveMeeting stores it
            // with the meeting, so a later load with that data takes the stored branch above.
            viewModel.importProgress.value?.let {
                it.meetingMindMap = res
                viewModel.saveMeeting(it)
            }
        }
        var audioPath = arguments?.getString("meeting_audio_path") ?: ""
        // The fetch runs after all observers are registered, so its results reach them.
        viewModel.getMeetingByMacAndFilePath(audioPath)
    }

    companion object
}
