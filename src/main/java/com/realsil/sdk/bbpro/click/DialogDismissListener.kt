/*
 * Reacts to a dialog being dismissed, with mode deciding how owner and payload are cast. Modes 0
 * and 1 clear the bottomDialog field of a fragment or an activity; any other mode removes a
 * LifecycleEventObserver from a Lifecycle. An owner or payload of the wrong type for the mode
 * throws ClassCastException.
 */
package com.realsil.sdk.bbpro.click

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.branorel.smart.ui.breath.BreathTrainingActivity
import com.branorel.smart.ui.mine.MineFragment

/**
 * Dismiss listener shared by several screens; [mode] selects what [owner] and [payload] are.
 */
class DialogDismissListener(
    val owner: Any,
    val mode: Int,
    val payload: Any,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (mode) {
            0 -> {
                val fragment = owner as MineFragment
                // The check is by identity: the field is cleared only if it still holds this
                // dismissed dialog, so a newer dialog stored since then is kept.
                if (fragment.bottomDialog === payload) {
                    fragment.bottomDialog = null
                }
            }
            1 -> {
                val activity = owner as BreathTrainingActivity
                // Same identity rule as mode 0, applied to the breath training screen's field.
                if (activity.bottomDialog === payload) {
                    activity.bottomDialog = null
                }
            }
            else -> {
                (owner as androidx.lifecycle.Lifecycle).removeObserver(payload as LifecycleEventObserver)
            }
        }
    }
}
