/*
 * Keeps the setting screen's duration and audio id in step with the wheel selection and the audio
 * picker's result.
 */
package com.realsil.sdk.bbpro.breath

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.contrarywind.listener.OnItemSelectedListener
import com.branorel.smart.ui.breath.BreathSettingActivity

class BreathSettingResultListener(private val activity: BreathSettingActivity) :
    ActivityResultCallback<ActivityResult>, OnItemSelectedListener {
    /**
     * An index outside durations leaves the current duration unchanged.
     */
    override fun onItemSelected(index: Int) {
        activity.duration = if (index in activity.durations.indices) {
            activity.durations[index]
        } else {
            activity.duration
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Only a RESULT_OK return is applied. If the extra is missing, the previous audio id is
        // kept, and the audio name is rebound in both cases.
        if (result.resultCode == Activity.RESULT_OK) {
            val audioId = result.data?.getStringExtra("extra_audio_id")
            activity.audioId = audioId ?: activity.audioId
            activity.bindAudioName()
        }
    }
}
