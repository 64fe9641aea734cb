/*
 * Keeps the application's adsUrl and the fragment's showPage view in step with each
 * device-settings emission. A zero retCode stores the returned ads URL; any other code clears it
 * and hides the view. View changes are posted through ktxRunOnUi on the given scope.
 */
package com.branorel.smart.ui.home.healthy

import android.view.View
import com.branorel.smart.QJavaApplication
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.hide
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun HealthyFragment.showPages(scope: CoroutineScope) {
    // collect suspends for as long as the flow keeps emitting, so the caller's coroutine stays
    // here.
    DeviceSettingRepository.getInstance().settingFlow()
        .collect {
            when (it.retCode) {
                //响应码，0:成功
                0 -> {
                    QJavaApplication.instance().adsUrl = it.isSuccess!!.adsUrl
                    scope.ktxRunOnUi {
                        // Even on success, showPage is visible only when a device address is
                        // saved.
                        if (UserConfig.instance!!.deviceAddress.isNotEmpty()){
                            showPage.visibility = View.VISIBLE
                        }else showPage.visibility = View.GONE
                    }
                }
                else -> {
                    QJavaApplication.instance().adsUrl = ""
                    scope.ktxRunOnUi {
                        showPage.hide()
                    }
                }
            }
        }
}
