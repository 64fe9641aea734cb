/*
 * Handles clicks for three ECG screens, choosing behaviour by the action id and casting the host
 * activity to match. Action 0 toggles a measurement on EcgActivity. Starting one resets its state
 * and chart, starts a 30-second countdown driven by startTimeSubscriber and startTimeFinisher,
 * then asks LargeDataHandler to stream samples to ecgResponseListener. Action 1 asks for
 * confirmation before deleting the record shown on EcgDetailActivity. Any other action asks for
 * confirmation before deleting the checked rows on EcgListActivity. The host must be the activity
 * type its action expects, or the cast throws ClassCastException.
 */
package com.branorel.smart.ui.home.ecg

import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CommonDialog
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.QcEcgModel
import com.branorel.smart.ui.base.view.EcgYAxisRenderMode
import java.util.concurrent.TimeUnit
import skin.support.content.res.SkinCompatResources

/**
 * Click handler for ecg pages.
 * Routes click action id to activity-specific behavior.
 */
class EcgActionClickListener(
    private val activity: BaseActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val ecgActivity = activity as EcgActivity
                // While the measurement is locked, clicks are ignored entirely, so neither start
                // nor stop runs.
                if (ecgActivity.isMeasureLocked) {
                    return
                }
                // With no BLE connection, a toast is shown and no state is touched.
                if (!BleOperateManager.getInstance().isConnected()) {
                    showToast(ecgActivity.getString(R.string.qc_text_75), 0)
                    return
                }
                // The same button toggles: when idle it starts a fresh measurement, otherwise it
                // stops the running one.
                if (!ecgActivity.isMeasuring) {
                    showToast(ecgActivity.getString(R.string.ecg_measure_prepare_hint), 0)
                    // Every per-run flag, counter, sample list and chart is reset before the
                    // device is asked to stream, so samples and heart-rate sums from an earlier
                    // run cannot mix into this one.
                    ecgActivity.resetMeasure()
                    ecgActivity.clearResult()
                    EcgMeasurementSession.reset(ecgActivity.measureSession)
                    ecgActivity.measureStartDate = DateUtil()
                    ecgActivity.isMeasuring = true
                    ecgActivity.isMeasureLocked = false
                    ecgActivity.isPreparing = true
                    ecgActivity.isMeasureFinished = false
                    ecgActivity.dataCount = 0
                    // The first chart refresh is due one second after start, measured on the
                    // elapsed-realtime clock, which wall-clock changes do not affect.
                    ecgActivity.nextRefreshTime = SystemClock.elapsedRealtime() + 1000L
                    ecgActivity.heartRateSum = 0
                    ecgActivity.heartRateCount = 0
                    ecgActivity.ecgValues.clear()
                    ecgActivity.clearChart()
                    ecgActivity.updateMeasureUi()

                    ecgActivity.binding.tvResult.setVisibility(View.GONE)
                    ecgActivity.binding.tvResultDesc.setVisibility(View.GONE)
                    ecgActivity.binding.tvResult.text = ""
                    ecgActivity.binding.tvResultDesc.text = ""
                    applyPreset(ecgActivity.binding.ecgChart, EcgChartPreset(null, 3.33f, EcgYAxisRenderMode.SMOOTH, false, true, true, false))
                    // Sliding mode keeps the chart scrolled to the newest sample, while fixed mode
                    // fills a window of 1665 points (3.33 × 500).
                    val sliding = ecgActivity.liveWindowMode == EcgActivity.MeasurementLiveWindowMode.SLIDING
                    ecgActivity.binding.ecgChart.setAutoScrollToLatest(sliding)
                    // A fixed window holds 3.33 units of 500 points each, at least 2 points.
                    ecgActivity.binding.ecgChart.setFixedWindowPointCapacity(
                        if (sliding) {
                            null
                        } else {
                            (3.33f * 500).toInt().coerceAtLeast(2)
                        }
                    )
                    ecgActivity.binding.ecgChart.setTimeMarkerColor(ContextCompat.getColor(ecgActivity, R.color.ecg_color_gray))
                    ecgActivity.binding.ecgChart.setGridColor(ContextCompat.getColor(ecgActivity, R.color.ecg_grid_line))
                    ecgActivity.binding.ecgChart.clearData()
                    ecgActivity.binding.ecgChart.resetView()
                    ecgActivity.binding.tvCountdown.setTextColor(
                        SkinCompatResources.getColor(ecgActivity, R.color.color_000000)
                    )
                    // The label shows 30 before the first countdown tick arrives.
                    ecgActivity.binding.tvCountdown.text = EcgActivity.formatCountdown(30)
                    ecgActivity.binding.btnMeasure.text = ecgActivity.getString(R.string.qc_text_76660011)
                    // Any earlier countdown is cancelled before it is replaced, so two timers do
                    // not drive the same label.
                    ecgActivity.countdownInterval?.cancel()
                    ecgActivity.countdownInterval = Interval(0, 1, TimeUnit.SECONDS, 30, 1).life(ecgActivity)
                    ecgActivity.countdownInterval?.subscribe(startTimeSubscriber(ecgActivity))
                        ?.finish(startTimeFinisher(ecgActivity))
                        ?.start()
                    // The device request comes last, once state and UI are ready for incoming
                    // samples.
                    LargeDataHandler.getInstance().startSingleMeasureEcg(0x20, ecgActivity.ecgResponseListener)
                } else {
                    ecgActivity.stopMeasure(true)
                }
            }

            1 -> {
                // Action 1 expects an EcgDetailActivity host.
                val detail = activity as EcgDetailActivity
                val dialogBuilder = CommonDialog.Builder()
                dialogBuilder.confirmMsg = detail.getString(R.string.qc_text_46)
                dialogBuilder.cancelMsg = detail.getString(R.string.qc_text_47)
                dialogBuilder.content = detail.getString(R.string.ecg_text_30)
                val dialog = dialogBuilder.build()
                dialog.show(detail.supportFragmentManager, "delete_data")
                // Nothing is deleted on click; deleteDataListener(detail) decides what happens
                // when the user acts on the dialog.
                dialog.onAction = deleteDataListener(detail)
            }

            else -> {
                // Every action other than 0 and 1 expects an EcgListActivity host.
                val list = activity as EcgListActivity
                val checkedList = ArrayList<QcEcgModel>()
                // Collects the checked rows in adapter order; if none are checked, a toast is
                // shown and no dialog opens.
                list.mAdapter.data.forEach {
                    if (it.isChecked) {
                        checkedList.add(it)
                    }
                }
                if (checkedList.isEmpty()) {
                    showToast(list.getString(R.string.ecg_text_28), 0)
                    return
                }
                val dialogBuilder = CommonDialog.Builder()
                dialogBuilder.confirmMsg = list.getString(R.string.qc_text_46)
                dialogBuilder.cancelMsg = list.getString(R.string.qc_text_47)
                dialogBuilder.content = list.getString(R.string.ecg_text_27)
                val dialog = dialogBuilder.build()
                dialog.show(list.supportFragmentManager, "delete_data")
                // The snapshot of rows checked at click time goes to the handler, so later changes
                // to the checkboxes do not change what is deleted.
                dialog.onAction = deleteListListener(list, checkedList)
            }
        }
    }
}
