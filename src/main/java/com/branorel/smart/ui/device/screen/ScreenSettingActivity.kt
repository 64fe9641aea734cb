/*
 * Shows and edits a device's screen settings: screen on or off, the hand it is worn on, a lit time
 * window and a brightness level. Each resume queries the setting for the stored device address
 * through LongSitViewModel, and the LiveData observer caches the result in deviceSetting and
 * redraws the toggle, row visibility and right-hand texts. Every user change edits that cached
 * object in place and saves it whole, so the handlers expect a snapshot to have arrived first.
 * Wear events from the event bus are applied the same way and then followed by a new query.
 */
package com.branorel.smart.ui.device.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.RingWearDataEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityScreenSettingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem
import com.branorel.smart.ui.device.remind.longsit.LongSitViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScreenSettingActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val longSitViewModel: LongSitViewModel by viewModel()

    lateinit var binding: ActivityScreenSettingBinding

    /**
     * Latest snapshot from deviceSettingLiveData; because saves pass the whole object, fields the
     * user did not touch are written back exactly as last observed.
     */
    lateinit var deviceSetting: DeviceSetting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScreenSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is RingWearDataEvent -> {
                // The wear event overwrites only leftOrRight; every other field comes from the
                // last snapshot observed, so the event is ignored until a snapshot has arrived
                // because deviceSetting is lateinit.
                if (!::deviceSetting.isInitialized) return
                deviceSetting.leftOrRight = messageEvent.wearing
                longSitViewModel.saveDeviceSetting(UserConfig.getInstance()!!.deviceAddressNoClear, deviceSetting)
                // Querying right after the save pushes a fresh snapshot through the observer so
                // the wear row text follows the event.
                longSitViewModel.queryDeviceSetting(UserConfig.getInstance()!!.deviceAddressNoClear)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Querying on every resume reloads the snapshot whenever the screen comes back to the
        // foreground, for example after ScreenLightActivity closes.
        longSitViewModel.queryDeviceSetting(UserConfig.getInstance()!!.deviceAddressNoClear)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_184)
        // The toggle only writes screenSetting and saves; showing or hiding the rows below is left
        // to the observer.
        binding.qcScreenSetting.setQSettingItemCheckListener { checked ->
            deviceSetting.screenSetting = checked
            longSitViewModel.saveDeviceSetting(UserConfig.getInstance()!!.deviceAddressNoClear, deviceSetting)
        }
        binding.qcSettingWear.setmOnLSettingItemWithClick(object :
            QSettingItemWithClickSystem.OnLSettingItemWithClickSystem {
            override fun onItemClick() {
                // Preselect the first item when leftOrRight is set, the second otherwise
                if (deviceSetting.leftOrRight) {
                    showHandPicker(0)
                } else {
                    showHandPicker(1)
                }
            }
        })
        binding.qcSettingScreenTime.setmOnLSettingItemWithClick(object :
            QSettingItemWithClickSystem.OnLSettingItemWithClickSystem {
            override fun onItemClick() {
                startActivity(Intent(this@ScreenSettingActivity, ScreenLightActivity::class.java))
            }

        })
        binding.qcSettingLight.setmOnLSettingItemWithClick(object :
            QSettingItemWithClickSystem.OnLSettingItemWithClickSystem {
            override fun onItemClick() {
                val current = deviceSetting.lightLevel
                val max = deviceSetting.maxLightLevel
                val itemList = arrayListOf<String>()
                // Items are the strings "1" to maxLightLevel, so wheel position p saves level p +
                // 1; with a max of 5, position 2 saves 3. A max below 1 gives an empty list.
                for (i in 1..max) {
                    itemList.add(i.toString())
                }
                val pickDialog = BottomWheelViewDialog.Builder(activity).build()
                pickDialog.init(this@ScreenSettingActivity, itemList)
                pickDialog.setTitle(getString(R.string.ring_text_mine_190))
                pickDialog.setUnit("")

                pickDialog.setSaveListener { position ->
                    deviceSetting.lightLevel = itemList[position].toInt()
                    longSitViewModel.saveDeviceSetting(UserConfig.getInstance()!!.deviceAddressNoClear, deviceSetting)
                }
                // Preselects by matching the current level's text rather than by index.
                pickDialog.selectItem(current.toString())
                pickDialog.show()
            }

        })
        longSitViewModel.deviceSettingLiveData.observe(this) {
            // A null emission throws here, so the view model must only post non-null settings.
            deviceSetting = it!!
            binding.qcScreenSetting.setChecked(deviceSetting.screenSetting)
            // The three detail rows and the toggle's underline are visible only while
            // screenSetting is on.
            if (deviceSetting.screenSetting) {
                binding.qcSettingWear.visibility = View.VISIBLE
                binding.qcSettingScreenTime.visibility = View.VISIBLE
                binding.qcSettingLight.visibility = View.VISIBLE
                binding.qcScreenSetting.setUnderLineVisible(true)
            } else {
                binding.qcSettingWear.visibility = View.GONE
                binding.qcSettingScreenTime.visibility = View.GONE
                binding.qcSettingLight.visibility = View.GONE
                binding.qcScreenSetting.setUnderLineVisible(false)
            }

            // False shows the second picker label and true the first, matching the item order in
            // showHandPicker.
            if (deviceSetting.leftOrRight == false) {
                binding.qcSettingWear.setRightText(getString(R.string.ring_text_mine_192))
            } else {
                binding.qcSettingWear.setRightText(getString(R.string.ring_text_mine_191))
            }
            // All-day lighting shows a fixed label; otherwise the start and end times are joined
            // with "~".
            if (deviceSetting.lightAllDay) {
                binding.qcSettingScreenTime.setRightText(getString(R.string.ring_text_mine_188))
            } else {
                binding.qcSettingScreenTime.setRightText(
                    ClockTimeFormatter.formatTimeRange(
                        deviceSetting.lightStart,
                        deviceSetting.lightEnd,
                        "~"
                    )
                )
            }
            binding.qcSettingLight.setRightText(deviceSetting.lightLevel.toString())
        }
    }

    /**
     * Item 0 is the ring_text_mine_191 label and item 1 the ring_text_mine_192 label; selectIndex
     * chooses which is preselected.
     */
    fun showHandPicker(selectIndex: Int) {
        val itemList = arrayListOf<String>()
        itemList.add(getString(R.string.ring_text_mine_191))
        itemList.add(getString(R.string.ring_text_mine_192))

        val pickDialog = BottomWheelViewDialog.Builder(activity).build()
        pickDialog.init(this, itemList)
        pickDialog.setTitle(getString(R.string.ring_text_mine_185))
        pickDialog.setUnit("")
        pickDialog.setSaveListener { position ->
            deviceSetting.leftOrRight = itemList[position] == getString(R.string.ring_text_mine_191)
            longSitViewModel.saveDeviceSetting(UserConfig.getInstance()!!.deviceAddressNoClear, deviceSetting)
        }
        // With only two items, a non-cyclic wheel stops at each end instead of wrapping.
        pickDialog.wheelView.setCyclic(false)
        val wheelView = pickDialog.wheelView
        // The preselection is set on both the dialog and the wheel, and only when the wheel
        // exists.
        wheelView?.let {
            pickDialog.setSelectedIndex(selectIndex)
            it.currentItem = (selectIndex)
        }
        pickDialog.show()
    }
}
