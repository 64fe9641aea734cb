/*
 * Shows a meeting's summary. On first load it looks up the meeting by the audio path passed in the
 * arguments, then reacts to LiveData from AiMeetingVM. If the meeting already has a summary, that
 * text is displayed. Otherwise the translated segments in jsonContent are parsed, their source
 * texts are joined, and a summary is requested. The returned summary is shown, written back into
 * the meeting record and saved, while a loading dialog on MeetingDetailActivity covers the wait.
 */
package com.branorel.smart.ui.mt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.view.getAppName
import com.branorel.smart.databinding.FragmentMeetingSummaryBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.mt.activity.MeetingDetailActivity
import com.branorel.smart.ui.mt.model.MeetingTranslateModel
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeetingSummaryFragment : BaseFragment() {

    private val viewModel: AiMeetingVM by viewModel()
    lateinit var binding: FragmentMeetingSummaryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeetingSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadDataOnce() {
        viewModel.audioFileStatus.observe(viewLifecycleOwner) {
            if(requireActivity() is MeetingDetailActivity){
                val activity: MeetingDetailActivity = requireActivity() as MeetingDetailActivity
                activity.dismissLoadingDialog()
            }
        }
        viewModel.importProgress.observe(viewLifecycleOwner) { progress ->
            if (progress.meetingSummary.isNotEmpty()) {
                // An existing summary is shown as is, so no new request is made.
                binding.tvContent.setText( progress.meetingSummary)
            } else {
                if(requireActivity() is MeetingDetailActivity){
                    val activity: MeetingDetailActivity = requireActivity() as MeetingDetailActivity
                    activity.showLoadingDialog(false)
                }
                val jsonContent = progress.jsonContent
                // If parsing returns null, the source text becomes empty and the language falls
                // back to the default.
                val action: List<MeetingTranslateModel>? =
                    MoshiUtils.fromJson<List<MeetingTranslateModel>>(jsonContent)
                val srcText: String =
                    action?.joinToString(separator = "\n") { obj: MeetingTranslateModel ->
                        obj.srcContent
                    } ?: ""

                // The first segment's source language is used; an empty or null list gives
                // "en-US".
                val language = action?.getOrNull(0)?.srcLanguage ?: "en-US"
                viewModel.getMeetingSummary(getAppName(), language, srcText)
            }
        }
        viewModel.fileList.observe(viewLifecycleOwner, { list ->
            if(requireActivity() is MeetingDetailActivity){
                val activity: MeetingDetailActivity = requireActivity() as MeetingDetailActivity
                activity.dismissLoadingDialog()
                val summary = list?:""
                // Copies the summary into the activity's view model record, turning null into an
                // empty string.
                activity.viewModel.importProgress.value?.meetingSummary = summary
            }
            binding.tvContent.setText(list)
            // Updates this fragment's current record and saves it, so a later load finds the
            // summary set.
            viewModel.importProgress.value?.apply {
                meetingSummary = list?:""
                viewModel.saveMeeting(this)
            }
        })
        // Fails early if the view binding was never created
        binding
        // Without the argument the path stays empty and is still passed to the lookup.
        var path :String =""
        arguments?.let {
            path = arguments?.getString("meeting_audio_path") ?: ""
        }
        viewModel.getMeetingByMacAndFilePath(path)
    }

    companion object
}
