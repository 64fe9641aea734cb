/*
 * A bottom wheel-picker dialog that sets the device's heart-rate reminder threshold. initViews
 * fills two parallel lists: display labels go to the wheel, and backing values feed selectedValue
 * when the wheel scrolls or selectItem matches a label. On confirm, the parsed value becomes the
 * high or low threshold on the handler's activity settings. Those settings are then applied,
 * written to the device over BLE and saved through the view model. rootView, dialog and
 * useHighRange must be set before initViews, and heartRateHandler before confirm.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.contrarywind.view.WheelView
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.HeartRateSettingReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.more.HealthyCheckActivity
import com.branorel.smart.ui.device.more.MoreSettingViewModel
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher
import com.realsil.sdk.bbpro.listeners6.HeartRemindSelectListener
import skin.support.content.res.SkinCompatResources

class BottomDeviceHeartRemindValueDialog() {


    // 对话框布局的相关控件
    lateinit var wheelView: WheelView
    /**
     * Index i here always pairs with index i in itemValues; the wheel reports positions, and
     * values are looked up by the same index.
     */
    val displayItems = ArrayList<String>() // 显示在wheelview中的文本
    val itemValues = ArrayList<String>() // 显示在wheelview中对应的文文本背后的实际值
    lateinit var cancelButton: TextView
    lateinit var confirmButton: TextView

    // 选中的参数
    var selectedValue: String? = null

    // 事件监听器，用于回调选中的结果
    var heartRateHandler: HeartRemindSelectListener? = null

    /**
     * Assigned from outside; reading it before assignment throws
     * UninitializedPropertyAccessException, as does rootView.
     */
    lateinit var dialog: Dialog
    lateinit var rootView: View

    // false 低数据模式  true 高数据模式
    var useHighRange = false

    class Builder(val context: Context) {
        /**
         * Inflated with a null parent as soon as a Builder is constructed.
         */
        val contentLayout: ConstraintLayout = LayoutInflater.from(this.context).inflate(
            R.layout.layout_bottomdialog,
            null
        ) as ConstraintLayout
        var contentView: View? = null
        var dialog: Dialog? = null
        var gravity = 0
        var cancelable = false

    }

    fun initViews(activity: HealthyCheckActivity) {
        wheelView = rootView.findViewById<WheelView>(R.id.wheel_view_second)!!
        cancelButton = rootView.findViewById<TextView>(R.id.tv_dialog_cancel)!!
        confirmButton = rootView.findViewById<TextView>(R.id.tv_dialog_confirm)!!

        val title: TextView = rootView.findViewById<TextView>(R.id.tv_dialog_title)!!
        // Read only here, so changing it after initViews has no effect. The lists are only
        // appended to, so a second call would add the items again.
        if (useHighRange) {
            displayItems.add(100.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(100.toString())
            displayItems.add(110.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(110.toString())
            displayItems.add(120.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(120.toString())
            displayItems.add(130.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(130.toString())
            displayItems.add(140.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(140.toString())
            displayItems.add(150.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(150.toString())
        } else {
            displayItems.add(40.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(40.toString())
            displayItems.add(45.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(45.toString())
            displayItems.add(50.toString() + activity.getString(R.string.qc_text_89))
            itemValues.add(50.toString())
        }
        // The last entry, whatever the range, carries the value "0"; with the low range it sits at
        // index 3.
        displayItems.add(activity.getString(R.string.qc_text_6666063))
        itemValues.add(0.toString())
        wheelView.adapter = ArrayWheelAdapter(displayItems)
        wheelView.setTextColorCenter(SkinCompatResources.a(activity, R.color.color_FF6A00))
        wheelView.setTextSize(30f)
        wheelView.setDividerColor(
            ContextCompat.getColor(
                activity,
                R.color.dialog_wheel_driver
            )
        )
        wheelView.setTextColorOut(
            ContextCompat.getColor(
                activity,
                R.color.dialog_wheel_text_out
            )
        )
        wheelView.setItemsVisibleCount(5)
        // selectedValue stays null until the user scrolls or selectItem matches. For example,
        // index 2 in the high range gives "120".
        wheelView.setOnItemSelectedListener { index -> selectedValue = itemValues[index] }


        // 取消按钮逻辑
        cancelButton.setOnClickListener { dialog!!.dismiss() }

        // 确认按钮逻辑
        confirmButton.setOnClickListener {
            // With no handler or no selection, nothing is written, but the dialog is still
            // dismissed below.
            if (heartRateHandler != null && !TextUtils.isEmpty(selectedValue)) {
                val handler = heartRateHandler!!
                val value = selectedValue
                val owner = handler.activity
                XLog.d(value!!.toInt())
                // A backing value such as "45" becomes 45; the final entry becomes 0.
                val parsedValue = value.toInt()
                // true 设置心率过高阈值，false 设置心率过低阈值
                if (handler.selectedSecond) {
                    owner.deviceSetting.hrTooHigh = parsedValue
                } else {
                    owner.deviceSetting.hrTooLow = parsedValue
                }
                // The settings are applied before hrDetection is set to true; the device request
                // below passes true explicitly as its first argument.
                owner.applyDeviceSetting(owner.deviceSetting)
                owner.deviceSetting.hrDetection = true
                // Sends both thresholds together, so the untouched one is resent with its current
                // value.
                CommandHandle.getInstance().executeReqCmd(
                    HeartRateSettingReq.getWriteInstance(
                        true,
                        owner.deviceSetting.hrInterval,
                        owner.deviceSetting.hrStart,
                        owner.deviceSetting.hrTooLow,
                        owner.deviceSetting.hrTooHigh,
                        owner.deviceSetting.hrTooSwitch
                    ),
                    CommandResponseDispatcher(4)
                )
                val model: MoreSettingViewModel = owner.getViewModel()
                // Persisted under the device address currently stored in UserConfig.
                model.saveDeviceSetting(UserConfig.instance!!.deviceAddress, owner.deviceSetting)
            }
            dialog!!.dismiss()
        }
    }

    interface SelectSecondListener

    /**
     * Matches against the display labels, ignoring case, not against the backing values. The
     * caller must pass the full label text, including the unit string. Before initViews, or when
     * nothing matches, the selection is left unchanged.
     */
    fun selectItem(number: String) {
        XLog.e(number)
        if (::wheelView.isInitialized) {
            for (i in displayItems.indices) {
                val itemValue = displayItems[i]
                if (itemValue.equals(number, ignoreCase = true)) {
                    selectedValue = itemValues[i] // 记录当前选中的值
                    wheelView!!.currentItem = i // 滚动到选中的位置
                    break
                }
            }
        }
    }

}
