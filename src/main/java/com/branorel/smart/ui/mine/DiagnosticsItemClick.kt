/*
 * Handles the diagnostics settings item: it reads DeviceFlowDiagnostics.counter, then calls
 * requireActivity(), which throws IllegalStateException if the fragment is detached.
 */
package com.branorel.smart.ui.mine

import com.branorel.smart.base.log.DeviceFlowDiagnostics
import com.branorel.smart.ui.base.view.QSettingItem

/**
 * 故障排查进入
 */
class DiagnosticsItemClick(private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        DeviceFlowDiagnostics.counter
        // 需要 Fragment 已附加到 Activity
        fragment.requireActivity()
    }
}
