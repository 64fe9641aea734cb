/*
 * Routes a tap on the Health Connect row by the status of the Health Connect provider package. An
 * unavailable SDK only shows a toast, and a provider that needs an update also triggers
 * GoogleFitSync's install step. Any other status opens HealthConnectSyncActivity.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import androidx.health.connect.client.HealthConnectClient
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.mine.thirdSync.healthconnect.HealthConnectSyncActivity
import com.branorel.smart.ui.mine.thirdSync.googlefit.GoogleFitSync

class MineFragmentItem17(private val fragment: MineFragment) : QSettingItem.OnLSettingItemClick{

    override fun click() {
        when (HealthConnectClient.getSdkStatus(fragment.requireContext(), "com.google.android.apps.healthdata")) {
            HealthConnectClient.SDK_UNAVAILABLE -> {
                showToast(fragment.getString(R.string.health_connect_3), 0)
            }
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                showToast(fragment.getString(R.string.health_connect_2), 0)
                GoogleFitSync.getInstance.installHealthConnect(fragment.requireContext())
            }
            else -> {
                // The activity is null once the fragment is detached, and in that case the tap
                // does nothing.
                fragment.activity?.let {
                    fragment.startActivity(Intent(it, HealthConnectSyncActivity::class.java))
                }
            }
        }
    }
}
