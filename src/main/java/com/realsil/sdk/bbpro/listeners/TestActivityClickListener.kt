/*
 * Click handler whose fixed action value picks one of three jobs on the host activity. Action 0
 * checks Health Connect availability and may open its store page, action 1 raises media volume,
 * and any other value lowers it. The listener holds no state beyond the activity and the action,
 * so each click runs its branch on its own.
 */
package com.realsil.sdk.bbpro.listeners

import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat
import androidx.health.connect.client.HealthConnectClient

import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.mine.about.TestActivity

class TestActivityClickListener(val activity: TestActivity, val action : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            // Status is queried for the given Health Connect provider package; SDK_AVAILABLE, or
            // any status other than the two handled below, matches no branch, so the click then
            // does nothing.
            0 -> {
                // 检查 Health Connect 可用性并引导用户
                when (HealthConnectClient.getSdkStatus(activity, "com.google.android.apps.healthdata")) {
                    // The provider is not installed at all, so only a toast is shown and no store
                    // page is opened.
                    HealthConnectClient.SDK_UNAVAILABLE -> {
                        showToast("请先安装 Health Connect app", 0)
                    }
                    // The provider exists but needs an update, so its store listing is opened
                    // before the same toast is shown.
                    HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                        // 引导用户安装 Health Connect 客户端
                        val uriString =
                            "market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"
                        // The intent is tied to the store app's package; the market URI carries a
                        // percent-encoded onboarding deep link in its url parameter.
                        activity.startActivity(
                            Intent(Intent.ACTION_VIEW).apply {
                                setPackage("com.android.vending")
                                data = Uri.parse(uriString)
                                putExtra("overlay", true)
                                putExtra("callerId", activity.packageName)
                            },
                        )
                        showToast("请先安装 Health Connect app", 0)
                    }
                }
            }
            1 -> {
                // getSystemService returns a nullable value; the !! throws NullPointerException if
                // AudioManager is unavailable.
                val audioManager =
                    ContextCompat.getSystemService(
                        activity,
                        AudioManager::class.java
                    )!!
                // Raises the music stream by one step and shows the system volume panel.
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI,
                )
            }
            else -> {
                // Reached for every action other than 0 and 1.
                val audioManager =
                    ContextCompat.getSystemService(
                        activity,
                        AudioManager::class.java
                    )!!
                // Lowers the music stream by one step and shows the system volume panel.
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI,
                )
            }

        }
    }
}
