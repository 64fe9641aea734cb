/*
 * Handles the two buttons of the breath setting screen. Action 0 opens the audio picker through
 * the activity's result launcher so that the chosen id can come back. Any other action checks the
 * device connection, reads the duration from the wheel, saves it and starts training.
 */
package com.realsil.sdk.bbpro.breath

import android.content.Intent
import android.view.View
import androidx.core.content.edit
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.breath.BreathAudioActivity
import com.branorel.smart.ui.breath.BreathSettingActivity
import com.branorel.smart.ui.breath.BreathTrainingActivity
import com.branorel.smart.ui.breath.model.BreathPreferences

class BreathSettingClickListener(
    private val activity: BreathSettingActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val intent = Intent(activity, BreathAudioActivity::class.java)
                    .putExtra("extra_audio_id", activity.audioId)
                activity.audioLauncher.launch(intent)
            }

            else -> {
                // Training needs a connected device. Without one, a toast is shown and nothing
                // else happens.
                if (!BleOperateManager.getInstance().isConnected) {
                    showToast(activity.getString(R.string.breath_connect_required), 0)
                    return
                }
                // If the wheel index is outside durations, for example index 5 when there are
                // three entries, the duration the activity already holds is used.
                val duration = activity.durations.getOrElse(activity.wheelView.currentItem) {
                    activity.duration
                }
                activity.duration = duration
                BreathPreferences.preferences.edit {
                    // Only the stored value is clamped to 1..30, so a duration of 45 is saved as
                    // 30 while the intent still carries 45.
                    putInt("last_duration", duration.coerceIn(1, 30))
                }
                val intent = Intent(activity, BreathTrainingActivity::class.java).putPairExtras(
                    listOf(
                        "extra_method_id" to activity.methodId,
                        "extra_duration_minutes" to duration,
                        "extra_audio_id" to activity.audioId
                    )
                )
                activity.startActivity(intent)
            }
        }
    }
}
