/*
 * Handles clicks on the breath finish screen. Actions 0 to 2 pass that index to the activity's
 * feeling selection, and any other action restarts training with the same method, duration and
 * audio. The putPairExtras extension builds the restart intent, and the other breath listeners
 * reuse it.
 */
package com.realsil.sdk.bbpro.breath

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.ui.breath.BreathFinishActivity
import com.branorel.smart.ui.breath.BreathTrainingActivity
import java.io.Serializable

/**
 * The action code is fixed at construction, so each clickable view gets its own instance, and the
 * clicked view is ignored.
 */
class BreathFinishClickListener(private val activity: BreathFinishActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.selectFeeling(0)
            }

            1 -> {
                activity.selectFeeling(1)
            }

            2 -> {
                activity.selectFeeling(2)
            }

            else -> {
                // A blank method id leaves nothing to repeat, so the click does nothing.
                if (!activity.methodId.isBlank()) {
                    // These keys are the same ones the setting screen sends when it starts
                    // training.
                    val intent = Intent(activity, BreathTrainingActivity::class.java).putPairExtras(
                        listOf(
                            "extra_method_id" to activity.methodId,
                            "extra_duration_minutes" to activity.durationMinutes,
                            "extra_audio_id" to activity.backgroundAudioId
                        )
                    )
                    activity.startActivity(intent)
                    // Finishing here removes the finish screen from the back stack, so pressing
                    // back in the new session does not return to it.
                    activity.finish()
                }
            }
        }
    }
}

/**
 * Copies each non-null pair into the intent as an extra, picking the putExtra overload by the value's type.
 * Null values and unsupported types are skipped.
 */
internal fun Intent.putPairExtras(pairs: List<Pair<String, Any?>>? = null): Intent {
    // A null argument becomes an empty list, and the intent is returned unchanged.
    val list = ArrayList<Pair<String, Any?>?>()
    if (pairs != null) {
        list.addAll(pairs)
    }
    for (pair in list) {
        if (pair != null) {
            val key = pair.first
            // The first matching branch wins. A String takes the String overload rather than the
            // CharSequence one, and an Array is cast to Serializable. A value that matches no
            // branch is dropped without notice.
            when (val value = pair.second) {
                is Int -> putExtra(key, value)
                is Byte -> putExtra(key, value)
                is Char -> putExtra(key, value)
                is Short -> putExtra(key, value)
                is Boolean -> putExtra(key, value)
                is Long -> putExtra(key, value)
                is Float -> putExtra(key, value)
                is Double -> putExtra(key, value)
                is String -> putExtra(key, value)
                is CharSequence -> putExtra(key, value)
                is Parcelable -> putExtra(key, value)
                is Array<*> -> putExtra(key, value as Serializable)
                is ArrayList<*> -> putExtra(key, value)
                is Serializable -> putExtra(key, value)
                is BooleanArray -> putExtra(key, value)
                is ByteArray -> putExtra(key, value)
                is ShortArray -> putExtra(key, value)
                is CharArray -> putExtra(key, value)
                is IntArray -> putExtra(key, value)
                is LongArray -> putExtra(key, value)
                is FloatArray -> putExtra(key, value)
                is DoubleArray -> putExtra(key, value)
                is Bundle -> putExtra(key, value)
                is Intent -> putExtra(key, value)
            }
        }
    }
    return this
}
