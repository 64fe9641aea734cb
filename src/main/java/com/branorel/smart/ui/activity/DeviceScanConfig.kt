/*
 * Runs three network requests in a fixed order from MainActivity. Each collect suspends until its
 * flow completes, so the scan-config request finishes before the upgrade check, and the upgrade
 * check finishes before the customer-service query. The first request stores a comma-separated
 * scan filter list in preferences and the application and applies it to the BLE scanner, or falls
 * back to the default config. The second may show an upgrade dialog on the UI thread. The third
 * saves the support flag into UserConfig.
 */
package com.branorel.smart.ui.activity

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.scan.BleScannerHelper
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.QJavaApplication
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getScanConfigParam
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.ws.WebsocketRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun MainActivity.deviceScanConfig(scope: CoroutineScope) {
    // --- 第 1 个请求：app_scan_config ---
    DeviceSettingRepository.getInstance()
        .getAppScanConfig(getScanConfigParam())
        .collect { data ->
            try {
                // The config text is the string form of isSuccess. A payload that stringifies to
                // "null" is rejected below, along with an empty string and a nonzero retCode.
                val s = data.isSuccess.toString()
                XLog.e(s)

                if (s.isNotEmpty() && data.retCode == 0 && s != "null") {
                    PreUtil.putString("com.qc.app_scan_config", s)
                    QJavaApplication.getInstance().scanConfig = s

                    // For example, "A,B" adds A and B to scanFilterNames and maps each to itself
                    // in scanFilterMap. An item seen again is appended to the list a second time,
                    // but the map keeps one entry for it.
                    val list = s.split(",")
                    for (item in list) {
                        QJavaApplication.getInstance().scanFilterNames.add(item)
                        QJavaApplication.getInstance().scanFilterMap[item] = item
                    }

                    // The scanner filter is set only after both collections are filled, so it
                    // picks up the whole list.
                    BleScannerHelper.getInstance().setScanFilter(QJavaApplication.getInstance().getScanFilters())

                } else {
                    QCApplication.getInstance().loadDefaultScanConfig()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    // --- 第 2 个请求：app 升级 ---
    DeviceSettingRepository.getInstance()
        .checkAppUpgrade()
        .collect { data ->
            if (data.retCode == 0) {
                // Any type other than 1 shows the dialog on every check. Type 1 shows it at most
                // once per calendar day.
                val type = (data.isSuccess as Number).toInt()

                if (type != 1) {
                    scope.ktxRunOnUi {
                        showAppUpgradeDialog(type)
                    }
                } else {
                    val current = DateUtil().getY_M_D()
                    // The stored date is compared with today's Y_M_D string. The date is rewritten
                    // and saved before the dialog shows, so a second check on the same day skips
                    // it.
                    if (UserConfig.instance!!.appUpgradeTime != current) {
                        try {
                            scope.ktxRunOnUi {
                                UserConfig.instance!!.appUpgradeTime = DateUtil().getY_M_D()
                                UserConfig.instance!!.save()
                                showAppUpgradeDialog(type)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    // --- 第 3 个请求：supportCs ---
    WebsocketRepository.getCsSupport().collect { data->
        XLog.e(Gson().toJson(data.isSuccess))
        // The support value is stored as its JSON text and saved right away.
        UserConfig.instance!!.supportCs = Gson().toJson(data.isSuccess)
        UserConfig.instance!!.save()
    }
}
