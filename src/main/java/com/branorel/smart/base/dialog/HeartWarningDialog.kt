/*
 * Builds a wheel picker for the heart warning value inside a dialog created elsewhere and, on
 * confirm, pushes the chosen number into the screen reached through callback. The caller must
 * assign rootView and dialog before setupWheel, which looks up the views, fills items, styles the
 * wheel and installs listeners. The selection listener keeps selectedIndex and selectedValue
 * current, and the confirm handler saves the value only while the BLE link is connected.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.more.HeartWarmingCallback
import skin.support.content.res.SkinCompatResources

class HeartWarningDialog {
    lateinit var wheelView: WheelView
    lateinit var cancelView: TextView
    lateinit var confirmView: TextView
    lateinit var dialog: Dialog
    /**
     * Both stay 0 until the wheel reports a selection; confirm uses selectedValue as it stands.
     */
    var selectedValue: Int = 0
    var selectedIndex: Int = 0

    var callback: HeartWarmingCallback? = null
    lateinit var rootView: View
    var items = ArrayList<String>()

    fun setupWheel(context: Context, numbers: ArrayList<*>) {
        wheelView = rootView.findViewById(R.id.wheel_view_time)
        cancelView = rootView.findViewById(R.id.tv_dialog_cancel)
        confirmView = rootView.findViewById(R.id.tv_dialog_confirm)
        val titleView = rootView.findViewById<TextView>(R.id.tv_dialog_title)
        // items is only appended to here, so each setupWheel call adds the numbers again. Each
        // element is stored through toString, e.g. 100 becomes "100".
        for (i in numbers.indices) {
            items.add(numbers[i].toString())
        }
        wheelView.adapter = ArrayWheelAdapter(items)
        wheelView.setTextColorCenter(
            SkinCompatResources.a(
                context,
                R.color.color_FF6A00
            )
        )// 居中条目字体颜色
        wheelView.setTextSize(30.0f)// 条目字体大小
        wheelView.setDividerColor(
            ContextCompat.getColor(
                context,
                R.color.dialog_wheel_driver
            )
        );// 分割线颜色
        wheelView.setTextColorOut(
            ContextCompat.getColor(
                context,
                R.color.dialog_wheel_text_out
            )
        )// 非居中条目字体颜色
        wheelView.setItemsVisibleCount(5)// 可见条目个数
        wheelView.setLabel("")

        // 设置选中监听器
        wheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selectedIndex = index
                // Parses the displayed string back to Int, so every element of numbers must print
                // as a plain integer or toInt throws.
                selectedValue = items[index].toInt()
                XLog.f("HeartTest").b("onItemSelected:$selectedValue" + "index:" + selectedIndex)

            }
        })
        // 取消按钮
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        // 确认按钮
        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no callback nothing is saved, but the dialog is still dismissed below.
                callback?.let {
                    XLog.f("HeartTest").b("confirm SelectValue:$selectedValue" + "index:" + selectedIndex)
                    val selectedIndexValue = selectedValue
                    // When disconnected only the qc_text_75 toast is shown and no setting changes.
                    if (!BleOperateManager.getInstance().isConnected) {
                        showToast(
                            it.activity.getString(R.string.qc_text_75), 0
                        )
                    } else {
                        it.activity.warmingHeartValue = selectedIndexValue
                        // The row label is the number followed by the qc_text_89 string, e.g. 120
                        // plus that suffix.
                        it.activity.binding.itemHeartWarning.setRightText(selectedIndexValue.toString() + it.activity.getString(R.string.qc_text_89))
                        it.activity.deviceSetting.warmingHeart = it.activity.warmingHeartValue
                        // The setting is saved under the device address from UserConfig, and
                        // refreshData is called right after the save is requested.
                        it.activity.viewModel().saveDeviceSetting(
                            UserConfig.getInstance()!!.deviceAddressNoClear,
                            it.activity.deviceSetting
                        )
                        it.activity.refreshData()
                    }
                }
                dialog.dismiss()

            }
        })
    }

    class Builder(val context: Context) {
        private var dialogStyle = 0
        private var dialog: Dialog? = null
        private var contentView: View? = null
        private val layout: ConstraintLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_bottomdialog, null) as ConstraintLayout
    }

    interface SelectTimeListener {
    }
}
