/*
 * Receives a parsed device response and applies it to one receiver chosen by the constructor's
 * kind code. Each code from 0 to 13 expects one response type and one receiver type, and every
 * other code handles a display-time response for the watch-face editor. One class can serve many
 * screens, but the caller must pair kind, target and response correctly: every branch casts both,
 * and a mismatch throws. Results leave through view-model LiveData, direct view and field updates,
 * the shared user config store, and an EventBus post.
 */
package com.realsil.sdk.bbpro.b8

import android.view.View

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.AppSportRsp
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.lanriren.ble.base.communication.rsp.DisplayTimeRsp
import com.lanriren.ble.base.communication.rsp.FindPhoneRsp
import com.lanriren.ble.base.communication.rsp.MuslimRemindRsp
import com.lanriren.ble.base.communication.rsp.MuslimTargetRsp
import com.lanriren.ble.base.communication.rsp.SetTimeRsp
import com.lanriren.ble.base.communication.rsp.SimpleStatusRsp
import com.lanriren.ble.base.communication.rsp.TimeFormatRsp
import com.lanriren.ble.base.communication.rsp.TouchControlResp
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentDeviceBinding
import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.branorel.smart.ui.device.DeviceFragment
import com.branorel.smart.ui.device.album.AlbumActivity
import com.branorel.smart.ui.device.album.AlbumToDeviceActivity
import com.branorel.smart.ui.device.game.GameListActivity
import com.branorel.smart.ui.device.more.MoreSettingViewModel
import com.branorel.smart.ui.device.remind.longsit.LongSitViewModel
import com.branorel.smart.ui.home.muslim.MuslimActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalV2Activity
import com.branorel.smart.ui.home.muslim.MuslimTypeAsrActivity
import com.branorel.smart.ui.home.muslim.MuslimTypeCalcActivity
import com.branorel.smart.ui.home.sport.SportRunningActivity
import com.branorel.smart.ui.plate.diy.WatchFaceDiyFragment

import org.greenrobot.eventbus.EventBus

// Routes a device response to the screen or view model picked by kind.
class ResponseDispatcher(val target: Any?, val kind: Int) : ICommandResponse<BaseRspCmd> {
    /**
     * The cmd argument may be null, but only branches that cast to a nullable type accept that;
     * the non-null casts throw on null.
     */
    override fun onDataResponse(cmd: BaseRspCmd?) {
        when (kind) {
            0 -> {
                val data = cmd as TouchControlResp
                val instance = target as GameListActivity
                // The appType reported by the device becomes the list's selected position.
                instance.selectedPosition = data.appType
            }

            1 -> {
                val response = cmd as TimeFormatRsp?
                val viewModel = target as MoreSettingViewModel
                // Posts true whatever the response holds, so observers learn only that a reply
                // arrived.
                viewModel.timeFormatStatus.postValue(true)

            }

            2 -> {
                val response = cmd as MuslimTargetRsp?
                XLog.e(Gson().toJson(response))
                (target as (() -> Unit)?)?.invoke()
            }

            3 -> {
                val data = cmd as TouchControlResp
                target as MuslimActivity
                // Only a read reply updates the switch; other replies leave the screen unchanged.
                if (data.isRead) {
                    target.switchStatus = data.appType
                    XLog.d(target.switchStatus)
                    // Any positive appType counts as enabled, e.g. 2 shows the open button and 0
                    // shows the off button.
                    target.sleepEnabled = target.switchStatus > 0
                    if (target.sleepEnabled) {
                        target.binding.right1.setBackgroundResource(R.mipmap.btn_open)
                    } else {
                        target.binding.right1.setBackgroundResource(R.mipmap.btn_off)
                    }
                }
            }

            4 -> {
                val response = cmd as MuslimTargetRsp?
                target as MuslimGoalV2Activity
                XLog.e(Gson().toJson(response))
                // Closes the loading dialog once the goal reply arrives.
                target.dismissLoadingDialog()

            }

            5 -> {
                val response = cmd as MuslimRemindRsp?

                target as MuslimTypeAsrActivity
                val location = UserConfig.instance!!.lastPrayLocation
                if (location.isNotEmpty() && location.contains(",")) {
                    XLog.e("获取缓存的定位信息")
                    val split = location.split(",")
                    target.viewModel.calculateWorshipTime(split[0].toDouble(), split[1].toDouble(), true)
                } else {
                    // With no saved location, a toast is shown and no time is calculated.
                    target.getString(R.string.qc_muslim_51).showToast(0)
                }
            }

            6 -> {
                val response = cmd as MuslimRemindRsp?

                target as MuslimTypeCalcActivity
                val location = UserConfig.instance!!.lastPrayLocation
                // Uses the same location handling as kind 5, for the calculation screen.
                if (location.isNotEmpty() && location.contains(",")) {
                    XLog.e("获取缓存的定位信息")
                    val split = location.split(",")
                    target.viewModel.calculateWorshipTime(split[0].toDouble(), split[1].toDouble(), true)
                } else {
                    target.getString(R.string.qc_muslim_51).showToast(0)
                }
            }

            7 -> {
                val response = cmd as FindPhoneRsp?
                target as QCApplication
                XLog.d(response)

                // A null reply is ignored. Otherwise status 1 starts playback, status 2 stops it,
                // other values do nothing, and exceptions are swallowed.
                if (response != null) {
                    try {
                        val switchStatue = response.switchStatue
                        if (switchStatue == 1) {
                            try {
                                // Removing before posting keeps a single pending timeout, so
                                // repeated start replies restart the 10000 ms (10 s) window
                                // instead of stacking tasks.
                                target.handler.removeCallbacks(target.timeoutTask)
                                target.handler.postDelayed(target.timeoutTask, 10000)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Must already be set on the application; a null mediaUtil throws
                            // here, and the outer catch skips the rest of the branch.
                            val mediaUtil = target.mediaUtil!!
                            try {
                                mediaUtil.startPlay()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                if (response.switchStatue == 2) {
                                    target.mediaUtil!!.stop()
                                    // Stopping also cancels the pending timeout, so it cannot fire
                                    // later.
                                    target.handler.removeCallbacks(target.timeoutTask)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            8 -> {
                val response = cmd as SimpleStatusRsp?
                (target as LongSitViewModel).saveSuccess.postValue(true)
            }

            9 -> {
                val response = cmd as BatteryRsp
                target as DeviceFragment
                try {
                    // The level is stored as a string and saved before display, so other readers
                    // of the config see the new value.
                    UserConfig.instance!!.battery = response.batteryValue.toString()
                    UserConfig.instance!!.save()
                    // Skips the view update when the fragment has no activity, since getString and
                    // the binding need an attached fragment.
                    if (target.activity != null) {
                        target.binding.batteryText.text = target.getString(R.string.qc_text_33, UserConfig.instance!!.battery) + "%"
                    }
                } catch (e: Exception) {
                }
            }

            10 -> {
                val resp = cmd as BatteryRsp
                target as FragmentDeviceBinding
                UserConfig.instance!!.battery = resp.batteryValue.toString()
                UserConfig.instance!!.save()
                // The target is only a binding, so the text is built from the application context.
                target.batteryText.text = QCApplication.getContext().getString(R.string.qc_text_33, resp.batteryValue.toString()) + "%"
            }

            11 -> {
                val response = cmd as AppSportRsp?
                target as SportRunningActivity
                // Closes the running screen and posts a refresh event so health items reload.
                target.finish()
                EventBus.getDefault().post(HealthItemRefreshEvent())
            }

            12 -> {
                val rsp = cmd as SetTimeRsp
                target as AlbumActivity
                // Stores the width and height reported by the device on the screen.
                target.width = rsp.width
                target.height = rsp.height
                XLog.e(target.width.toString() + "----" + target.height.toString())
            }

            13 -> {
                val rsp = cmd as SetTimeRsp
                target as AlbumToDeviceActivity
                // Same as kind 12, for the album-to-device screen.
                target.width = rsp.width
                target.height = rsp.height
                XLog.e(target.width.toString() + "----" + target.height.toString())
            }

            else -> {
                // This fallback handles every kind outside 0 to 13.
                val response = cmd as DisplayTimeRsp
                target as WatchFaceDiyFragment

                // With a local image, brightness is the inverse of the reported alpha, e.g. alpha
                // 30 gives 70; otherwise all three values reset to 100.
                if (target.diySettingBean.localImageUrl.isNotEmpty()) {
                    target.diySettingBean.picLight = 100 - response.alpha
                    target.binding.alphaSeekBar.progress = 100 - response.alpha
                    target.picLight = 100 - response.alpha
                } else {
                    target.diySettingBean.picLight = 100
                    target.binding.alphaSeekBar.progress = 100
                    target.picLight = 100
                }

                target.diySettingBean.dataType = response.displayType
                target.displayTypeSelector().select(response.displayType)
                XLog.d(response)
                target.tagAdapter.notifyDataSetChanged()
                // Display types are 1-based, so displayType 1 selects position 0.
                target.selectPosition(target.diySettingBean.dataType - 1)
                // A positive total shows the panel and checks the original radio for type 0 or the
                // custom radio otherwise; zero or less hides the panel and shows the custom view.
                if (response.total > 0) {
                    target.binding.diyPanel.show()
                    if (response.type == 0) {
                        target.binding.radioOriginal.isChecked = true
                    } else {
                        target.binding.radioCustom.isChecked = true
                        target.binding.customView.visibility = View.INVISIBLE
                    }
                } else {
                    target.binding.diyPanel.hide()
                    target.binding.secondaryView.visibility = View.INVISIBLE
                    target.binding.customView.show()
                }
                // Refreshes the screen only after every field above has been updated.
                target.refresh()
            }
        }
    }
}
