/*
 * Reacts to each observed value by kind. Kind 0 hands a BaseCameraScan result to its result
 * callback, with an optional beep. Kind 1 passes every value to a ProducerScope through z. Any
 * other kind may show a worship reminder in a HealthyFragment and then refreshes the row after its
 * last LastMuslimV2Item. Value and target are cast per kind, so a mismatched pair throws
 * ClassCastException.
 */
package com.realsil.sdk.bbpro.observer

import android.media.MediaPlayer

import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvishew.xlog.XLog
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.BaseCameraScan
import com.king.camera.scan.CameraScan
import com.king.camera.scan.manager.BeepManager
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.branorel.smart.ui.home.healthy.bean.LastMuslimV2Item

import kotlinx.coroutines.channels.ProducerScope

class ResultObserver(val target: Any?, val kind: Int) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activityCamera = target as BaseCameraScan<*>
                val analyzeResult = value as AnalyzeResult<*>?
                if (analyzeResult != null) {
                    synchronized(activityCamera) {
                        // Runs only when l is false and j is true. l stays true while the result
                        // is handled and is reset at the end, so a result arriving during handling
                        // is dropped.
                        if (!activityCamera.l && activityCamera.j) {
                            activityCamera.l = true
                            // When k is set, j is cleared, so this branch passes at most once
                            // until j becomes true again.
                            if (activityCamera.k) {
                                activityCamera.j = false
                            }
                            val beepManager: BeepManager? = activityCamera.q
                            if (beepManager != null) {
                                // The beep plays only when beepManager.d is true and a MediaPlayer
                                // exists, checked under the manager's own lock.
                                synchronized(beepManager) {
                                    if (beepManager.d) {
                                        val player: MediaPlayer? = beepManager.b
                                        player?.start()
                                    }
                                }
                            }
                            val callback = activityCamera.o
                            if (callback != null) {
                                (callback as CameraScan.OnScanResultCallback<Any?>)
                                    .onScanResultCallback(analyzeResult as AnalyzeResult<Any?>)
                            }
                            activityCamera.l = false
                        }
                    }
                } else {
                    // A null result reports failure without taking the scanner lock or touching l
                    // and j.
                    val callback = activityCamera.o
                    if (callback != null) {
                        (callback as CameraScan.OnScanResultCallback<Any?>).onScanResultFailure()
                    }
                }
            }
            1 -> (target as ProducerScope<Any?>).z(value)
            else -> {
                val entity = value as WorshipTimeEntity?
                val fragment = target as HealthyFragment
                if (entity != null) {
                    // The reminder shows only when isReminded is true and advanceTime is exactly
                    // 100; a null entity is only logged, and the list refresh below runs either
                    // way.
                    if (entity.isReminded && entity.advanceTime == 100) {
                        XLog.e("提醒时间到：11")
                        fragment.showWorshipReminder()
                    }
                } else {
                    XLog.e("提醒时间查询失败")
                }
                val adapter: BaseQuickAdapter<*, *> = fragment.healthyAdapter
                val data = adapter.data
                var targetPos = -1
                val iterator = data.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    // The loop has no break, so targetPos ends at the last LastMuslimV2Item in the
                    // data.
                    if (iterator.next() is LastMuslimV2Item) {
                        targetPos = index
                    }
                    index++
                }
                if (targetPos != -1) {
                    // The notified position is one past the data index: a match at index 2
                    // refreshes adapter position 3. With no match, nothing is notified.
                    fragment.healthyAdapter.notifyItemChanged(targetPos + 1)
                }
            }
        }
    }
}
