/*
 * Handles clicks on the MuslimActivity screen in one of two modes, fixed at construction by kind.
 * Kind 0 starts the goal flow: it shows a two-item popup when the newPraise preference is on, and
 * otherwise starts MuslimGoalActivity directly. Any other kind toggles the activity's sleepEnabled
 * flag, swaps the right1 button image and writes the matching touch-panel sleep command through
 * CommandHandle.
 */
package com.realsil.sdk.bbpro.muslim

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.content.ContextCompat

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityMuslimBinding
import com.branorel.smart.ui.base.view.pop.WPopup
import com.branorel.smart.ui.base.view.pop.WPopupModel
import com.branorel.smart.ui.home.muslim.MuslimActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalActivity
import com.branorel.smart.ui.home.muslim.PopWindowItemClickListener

import java.io.Serializable

import skin.support.content.res.SkinCompatResources

/**
 * kind selects the click behaviour: 0 is the goal action and every other value is the sleep
 * toggle, so each instance serves one kind of view.
 */
class MuslimClickListener(
    val activity: MuslimActivity,
    val binding: ActivityMuslimBinding,
    val kind: Int,
) : View.OnClickListener {


    override fun onClick(v: View?) {

        when (kind) {
            0 -> {
                val isPraise = UserConfig.getInstance().newPraise

                // When newPraise is set, the user picks from a two-item popup handled by
                // PopWindowItemClickListener instead of going straight to the goal screen.
                if (isPraise) {
                    val popupAlbum = WPopup.Builder(activity)
                        .setData(
                            arrayListOf(
                                WPopupModel().apply { text =  activity.getString(R.string.qc_muslim_60) },
                                WPopupModel().apply { text = activity.getString(R.string.qc_muslim_61) }
                            )
                        )
                        .setSelectRes()
                        .setTextColor(SkinCompatResources.getColor(activity, R.color.heart_common_1))
                        .setBackgroundColor(ContextCompat.getColor(activity, R.color.heart_pup_bg))
                        .setListener(PopWindowItemClickListener(activity))
                        .build()
                    // The popup is anchored to the goal button in the title bar that opened it.
                    popupAlbum.showAsDropDown(binding.titleBar.rightText)
                } else {
                    // The goal screen is opened without extras, so this list stays empty.
                    val extras = ArrayList<Pair<String, Any?>?>()
                    val intent = Intent(activity, MuslimGoalActivity::class.java)
                    // Each non-null pair is copied into the intent according to its value's
                    // runtime type. The first matching branch wins, so a String uses the String
                    // overload rather than CharSequence or Serializable, and ArrayList is caught
                    // before Serializable.
                    for (pair in extras) {
                        if (pair != null) {
                            val key = pair.first
                            // A null value, or a value of a type not listed, matches no branch, so
                            // its key is left out of the intent.
                            when (val value = pair.second) {
                                is Int -> intent.putExtra(key, value)
                                is Byte -> intent.putExtra(key, value)
                                is Char -> intent.putExtra(key, value)
                                is Short -> intent.putExtra(key, value)
                                is Boolean -> intent.putExtra(key, value)
                                is Long -> intent.putExtra(key, value)
                                is Float -> intent.putExtra(key, value)
                                is Double -> intent.putExtra(key, value)
                                is String -> intent.putExtra(key, value)
                                is CharSequence -> intent.putExtra(key, value)
                                is Parcelable -> intent.putExtra(key, value)
                                is Array<*> -> intent.putExtra(key, value as Serializable)
                                is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                                is Serializable -> intent.putExtra(key, value)
                                is BooleanArray -> intent.putExtra(key, value)
                                is ByteArray -> intent.putExtra(key, value)
                                is ShortArray -> intent.putExtra(key, value)
                                is CharArray -> intent.putExtra(key, value)
                                is IntArray -> intent.putExtra(key, value)
                                is LongArray -> intent.putExtra(key, value)
                                is FloatArray -> intent.putExtra(key, value)
                                is DoubleArray -> intent.putExtra(key, value)
                                is Bundle -> intent.putExtra(key, value)
                                is Intent -> intent.putExtra(key, value as Parcelable)
                            }
                        }
                    }
                    activity.startActivity(intent)
                }
            }

            else -> {
                // sleepEnabled is the only record of the current state, and both the button image
                // and the command are derived from it, so it is flipped before the request is
                // sent.
                if (activity.sleepEnabled) {
                    activity.sleepEnabled = false
                    binding.right1.setBackgroundResource(R.mipmap.btn_off)
                    // Turning off sends 0 as the first argument and turning on sends 3. Both pass
                    // 1 as the second argument, and no response handler is given, so the screen
                    // never checks the device's answer.
                    CommandHandle.getInstance().executeReqCmd(TouchControlReq.getWriteTpSleepInstance(0, 1), null)
                } else {
                    activity.sleepEnabled = true
                    // Here the command goes out before the image changes, the reverse of the off
                    // branch. In both branches the UI changes without waiting for the device.
                    CommandHandle.getInstance().executeReqCmd(TouchControlReq.getWriteTpSleepInstance(3, 1), null)
                    binding.right1.setBackgroundResource(R.mipmap.btn_open)
                }
            }
        }
    }

}
