/*
 * Bottom-sheet dialog with a wheel picker for a minute offset. Confirming writes the choice into
 * the MuslimTimerSettingActivity reached through callback. Builder.create inflates the layout
 * resource held in index into a shared container and builds the Dialog. setup must then run before
 * show, because it binds the views, fills the wheel from the given list and wires both buttons. On
 * confirm, the offset is stored only when a BLE connection exists. callback.offsetMode decides
 * whether it sets the offset time or the advance time.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.muslim.MuslimTimerSettingActivity
import com.branorel.smart.ui.home.muslim.ShowScreenDialogResult
import com.realsil.sdk.bbpro.command.StringHelper
import skin.support.content.res.SkinCompatResources

class MuslimOffsetTimeDialog {
    lateinit var dialog: Dialog
    lateinit var rootView: View
    /**
     * When null, confirm only dismisses the dialog.
     */
    var callback: ShowScreenDialogResult?= null

    class Builder(val context: Context) {
        val layout: ConstraintLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_bottomdialog, null) as ConstraintLayout
        /**
         * Holds a layout resource id and must be set before create().
         */
        var index = 0
        var dialog: Dialog? = null
        var view:View? = null

        /** Puts the layout [index] in the bottom sheet and builds the dialog (shown by show()). */
        fun create(): MuslimOffsetTimeDialog {
            // inflate with a root attaches the layout and returns that root, so content is the
            // same ConstraintLayout as layout. findViewById in setup therefore searches the whole
            // sheet.
            val content = LayoutInflater.from(context).inflate(index, layout)
            val built = Dialog(context, R.style.BottomDialog)
            built.setContentView(layout)
            built.window?.let {
                it.setGravity(Gravity.BOTTOM)
                it.setWindowAnimations(R.style.DialogAnimation)
                val params = it.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning attributes applies the full-width change to the window.
                it.attributes = params
            }
            dialog = built
            view = content
            return MuslimOffsetTimeDialog().also {
                it.dialog = built
                it.rootView = content
                // Starts empty; setup appends the wheel labels.
                it.items = ArrayList()
            }
        }
    }
    lateinit var items: ArrayList<String>
    /**
     * Stays 0 until the wheel reports a selection. Confirming without scrolling sends 0, whatever
     * the first item is.
     */
    private var selectedOffset = 0

    interface SelectTimeListener {
    }

    lateinit var wheelView: WheelView
    private lateinit var cancelText: TextView
    private lateinit var confirmText: TextView
    lateinit var titleText: TextView

    fun show() {
        dialog.show()
    }

    /**
     * Each call appends list to items again, so a second call duplicates every entry.
     */
    fun setup(activity: MuslimTimerSettingActivity, list: ArrayList<*>) {
        wheelView = rootView.findViewById(R.id.wheel_view_time)!!
        cancelText = rootView.findViewById(R.id.tv_dialog_cancel)!!
        confirmText = rootView.findViewById(R.id.tv_dialog_confirm)!!
        titleText = rootView.findViewById(R.id.tv_dialog_title)!!

        val time = items
        for (i in 0..<list.size) {
            // Each element is stored by toString, so [-5, 0, 5] becomes "-5", "0", "5".
            time.add(list[i].toString())
        }

        wheelView.adapter = ArrayWheelAdapter(time)
        wheelView.setTextColorCenter(
            SkinCompatResources.getColor(
                activity,
                R.color.color_FF6A00
            )
        )

        wheelView.setTextSize(30f)
        wheelView.setDividerColor(ContextCompat.getColor(activity, R.color.dialog_wheel_driver))

        wheelView.setTextColorOut(
            ContextCompat.getColor(
                activity,
                R.color.dialog_wheel_text_out
            )
        )

        // Shows five rows, with the selected row in the centre.
        wheelView.setItemsVisibleCount(5)
        wheelView.setLabel("")//设置显示的label,比如单位等

        wheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                val selectedItem =  items[index]
                // Converts the label back to a number, for example index 2 of "-5","0","5" gives
                // 5. A label that is not an integer makes toInt throw.
                selectedOffset = selectedItem.toInt()
            }
        })

        cancelText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        confirmText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                callback?.let {
                    var offset = selectedOffset
                    val isConnected = BleOperateManager.getInstance().isConnected
                    val activity = it.activity
                    if (!isConnected) {
                        showToast(
                            activity.getString(R.string.qc_text_75),
                            0
                        )
                    } else {
                        // With no entity, return@let skips saving, but the dialog is still
                        // dismissed below.
                        val worshipTimeEntity = activity.worshipTimeEntity ?: return@let
                        if (it.offsetMode) {
                            activity.offsetMinutes = offset
                            activity.binding.tvOffsetTime.text =
                                StringHelper.concatIntString(offset, activity.getString(R.string.qc_text_8029))
                            // Stored as 100 plus the offset, so -5 becomes 95 and 10 becomes 110,
                            // while offsetMinutes keeps the raw value.
                            worshipTimeEntity.offsetTime = (100 + offset)
                        } else {
                            activity.advanceMinutes = offset
                            worshipTimeEntity.advanceTime = 100 + offset
                            activity.binding.tvAdvanceTime.text =
                                StringHelper.concatIntString(activity.advanceMinutes, activity.getString(R.string.qc_text_8029))
                        }
                        activity.saveSettings()
                    }
                }
                // Dismisses in every case, including when disconnected or when no callback is set.
                dialog.dismiss()
            }
        })
    }
}
