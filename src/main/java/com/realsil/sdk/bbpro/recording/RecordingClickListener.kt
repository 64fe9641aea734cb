/*
 * Routes taps on a meeting recording screen by actionId: 0 opens LocalAudioActivity, 2 closes the
 * screen, 4 resumes, 3 toggles between pause and resume, and 1 or any other id stops and saves.
 */
package com.realsil.sdk.bbpro.recording

import android.content.Intent
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.ui.mt.activity.LocalAudioActivity
import com.branorel.smart.ui.mt.activity.MeetingRecordingActivity

class RecordingClickListener(private val activity: MeetingRecordingActivity, private val actionId: Int) :
    View.OnClickListener {


    @Override
    override fun onClick(v: View?) {

        when (actionId) {
            1 -> {
                activity.stopAndSave()
            }
            4 -> {
                activity.resumeRecording()
            }
            3 -> {
                if (activity.isResumed) {
                    // Pausing clears isResumed, which stops ProgressUpdater from moving the wave
                    // view, and sets isRecording to true, which makes MeetingTranslateUpdater stop
                    // posting list updates.
                    activity.isResumed = false
                    activity.audioRecorderManager?.isRecording = true
                    activity.timer?.pause()
                    val binding = activity.binding
                    // The wave is set to zero here, because no further level updates reach it
                    // while paused.
                    binding.waveView.updateLevel(0f)

                    binding.ivStart.setImageResource(R.mipmap.ic_meeting_start)
                    binding.pausedLayout.visibility = View.VISIBLE
                } else {
                    activity.resumeRecording()
                }

            }
            2 -> {
                activity.finish()
            }
            0 -> {
                activity.startActivity(
                    Intent(activity, LocalAudioActivity::class.java)
                )
            }
            else -> {
                activity.stopAndSave()
            }

        }
    }

}
