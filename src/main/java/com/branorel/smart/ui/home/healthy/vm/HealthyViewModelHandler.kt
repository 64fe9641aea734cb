/*
 * Runs sync messages on the given looper against the view model, and acts only while a BLE
 * connection is up.
 */
package com.branorel.smart.ui.home.healthy.vm

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.home.healthy.sync.SyncStatus

// 处理同步消息
class HealthyViewModelHandler(private val viewModel: HealthyViewModel, looper: Looper) :
    Handler(looper) {


  override fun handleMessage(msg: Message) {
    super.handleMessage(msg)
    XLog.e("sync action:-->" + msg.what)



    // Messages that arrive while disconnected are consumed and ignored.
    if (BleOperateManager.getInstance().isConnected) {

      when (msg.what) {
        // Code 1 registers a step detail state callback, then runs SyncTodayStepDetail on the
        // single background runner.
        1 -> {
          viewModel.stepDetailRepository.requestStepDetailState(SyncTodayStepCallback(viewModel))
          XLog.e("开始同步步数详情1")
          viewModel.ktxRunOnBgSingle(SyncTodayStepDetail)
        }


        // Code 887 clears the scheduled flag before stopping the sync.
        887 -> {
          SyncStatus.getInstance().isScheduled = false
          viewModel.stopSync()
        }

        else -> {}
      }
    }
  }
}
