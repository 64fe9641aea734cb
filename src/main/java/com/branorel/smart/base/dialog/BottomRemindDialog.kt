/*
 * Builds and runs a bottom-anchored dialog for creating or editing a reminder. It holds a title
 * field kept within 27 UTF-8 bytes, hour and minute wheels (plus an AM/PM wheel in 12-hour mode)
 * and a seven-row weekday checklist. Builder inflates the frame and the caller's layout, builder()
 * creates the Dialog, and setupDialog must run next because it looks up every lateinit view from
 * rootView and wires the listeners. The wheel and checklist listeners keep hour, minute, period
 * and weekMask current, and confirm combines them with alarmArgs to update the activity's alarm
 * lists, then saves and sends the setting. ModeAdapter and the week listener share weekRepeats,
 * whose position i stands for bit i of weekMask.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.AlarmEntity
import com.lanriren.ble.base.communication.req.SetAlarmReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.base.dialog.bean.WeekRepeat
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.bean.device.AlarmBean
import com.branorel.smart.ui.device.remind.AiReminderActivity
import com.realsil.sdk.bbpro.response.AiReminderListener
import com.realsil.sdk.bbpro.utils.IntentStringUtils
import java.io.UnsupportedEncodingException
import skin.support.content.res.SkinCompatResources

/**
 * Holds the dialog, its views and the selection state; one instance serves one Builder.builder()
 * plus one setupDialog call.
 */
class BottomRemindDialog {
    lateinit var dialog: Dialog
    lateinit var rootView: View

    lateinit var titleEdit: EditText
    lateinit var hourWheel: WheelView
    lateinit var minuteWheel: WheelView
    lateinit var periodWheel: WheelView
    lateinit var confirmButton: TextView
    lateinit var cancelButton: TextView
    lateinit var weekRecycler: RecyclerView
    var hourItems: ArrayList<String> = ArrayList()
    var minuteItems: ArrayList<String> = ArrayList()
    var periodItems: ArrayList<String> = ArrayList()
    var weekRepeats: ArrayList<WeekRepeat> = ArrayList()

    /**
     * Supplies position, activity, enabled and requestCode to the confirm handler; while it is
     * null, confirm only dismisses the dialog.
     */
    var alarmArgs: AiReminderListener? = null

    /**
     * Read from UserConfig in setupDialog and fixed from then on; it decides whether wheel indexes
     * map straight to hours.
     */
    var is24Hour: Boolean = false
    /**
     * Always kept in 24-hour form, 0 to 23, even when the wheels show 12-hour labels; confirm
     * turns it into minutes of the day.
     */
    var hour: Int = 0
    var minute: Int = 0
    /**
     * Bit i set means weekRepeats[i] is checked; only bits 0 to 6 are used.
     */
    var weekMask: Int = 0
    /**
     * Index on the AM/PM wheel: 0 is AM and 1 is PM.
     */
    var period: Int = 0
    var adapter: ModeAdapter? = null

    interface RemindDialogListener {
    }

    class Builder(val context: Context) {
        /**
         * Outer frame inflated with no parent; the caller's layout is inflated into it and the
         * Dialog shows it.
         */
        val layout: ConstraintLayout = LayoutInflater.from(context).inflate(R.layout.layout_bottomdialog,null) as ConstraintLayout
        var dialog: Dialog? = null
        var view: View? = null
        var gravity: Int = 0

        /**
         * Must be called before builder(), which dereferences view with !! and throws otherwise.
         */
        fun setContentView(layoutId: Int): Builder {
            // Inflated into the frame, so the frame holds the reminder's own layout.
            view = LayoutInflater.from(context).inflate(layoutId, layout)
            return this
        }

        /** Builds the dialog at the bottom of the screen; show() opens it. */
        fun builder(): BottomRemindDialog {
            val remindDialog = BottomRemindDialog()
            val built = Dialog(context, R.style.BottomDialog)
            built.setContentView(layout)
            // When the Dialog has no window, the gravity, animation and size settings are skipped.
            built.window?.let {
                it.setGravity(Gravity.BOTTOM)
                it.setWindowAnimations(R.style.DialogAnimation)
                val attributes = it.attributes
                attributes.x = 0
                // Lifts the dialog 16 dp from the bottom edge, rounded to pixels: at density 2.0
                // this gives 32.5, truncated to 32 px.
                attributes.y = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
                // Full screen width, height from content.
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.attributes = attributes
            }
            dialog = built
            remindDialog.dialog = built
            remindDialog.rootView = view!!
            return remindDialog
        }
    }

    fun show() {
        dialog.show()
    }

    /**
     * Needs builder() to have set rootView. The hour, minute and period item lists are filled by
     * appending, and weekRepeats is cleared before refill.
     */
    fun setupDialog(
        activity: AiReminderActivity,
        alarmMask: Int,
    ) {
        hourWheel = rootView!!.findViewById<View>(R.id.wheel_view_hour) as WheelView
        minuteWheel = rootView!!.findViewById<View>(R.id.wheel_view_min) as WheelView
        periodWheel = rootView!!.findViewById<View>(R.id.wheel_view_period) as WheelView
        weekRecycler = rootView!!.findViewById<View>(R.id.week_day_recycler) as RecyclerView
        cancelButton = rootView!!.findViewById<View>(R.id.tv_dialog_cancel) as TextView
        confirmButton = rootView!!.findViewById<View>(R.id.tv_dialog_confirm) as TextView
        titleEdit = rootView!!.findViewById<View>(R.id.tv_dialog_title) as EditText

        // Multi-select mode so several weekdays can be checked; taps arrive through
        // onItemMultiSelectListener set further down.
        adapter = ModeAdapter(activity)
        adapter!!.setSelectMode(EasyAdapter.SelectMode.MULTI_SELECT)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        weekRecycler.layoutManager = layoutManager
        weekRecycler.adapter = adapter
        adapter!!.notifyDataSetChanged()

        //Settings
        is24Hour = UserConfig.instance!!.use24HourFormat
        periodItems.add("AM")
        periodItems.add("PM")
        // In 24-hour mode the hour wheel index equals the hour ("00" to "23"), and the AM/PM wheel
        // is hidden, leaving two wider wheels.
        if (is24Hour) {
            for (i in 0..23) {
                if (i < 10) {
                    hourItems.add("0$i")
                } else {
                    hourItems.add("" + i)
                }
            }
            setViewWidthDp(activity, hourWheel, 120)
            setViewWidthDp(activity, minuteWheel, 120)
            periodWheel.visibility = View.GONE
        } else {
            // Twelve labels in order 1 to 12, so index 0 is hour 1 and index 11 is hour 12; the
            // listeners below rely on this order.
            for (i in 1..12) {
                if (i < 10) {
                    hourItems.add(IntentStringUtils.appendInt(i, "0"))
                } else {
                    hourItems.add(i.toString())
                }
            }
            periodWheel.visibility = View.VISIBLE
            setViewWidthDp(activity, hourWheel, 80)
            setViewWidthDp(activity, minuteWheel, 80)
            setViewWidthDp(activity, periodWheel, 80)
        }
        // Minute labels "00" to "59", so the minute wheel index equals the minute.
        for (i in 0..59) {
            if (i < 10) {
                minuteItems.add("0$i")
            } else {
                minuteItems.add("" + i)
            }
        }
        // Keeps the title within 27 bytes as the user types.
        titleEdit.addTextChangedListener(MyTextWatcher(titleEdit))
        hourWheel.adapter = ArrayWheelAdapter(hourItems)
        hourWheel.setTextColorCenter(SkinCompatResources.getColor(activity, R.color.color_FF6A00))
        hourWheel.setTextSize(30f)
        hourWheel.setDividerColor(ContextCompat.getColor(activity, R.color.dialog_wheel_driver))
        hourWheel.setTextColorOut(ContextCompat.getColor(activity, R.color.dialog_wheel_text_out))
        minuteWheel.adapter = ArrayWheelAdapter(minuteItems)
        periodWheel.adapter = ArrayWheelAdapter(periodItems)

        minuteWheel.setTextColorCenter(SkinCompatResources.getColor(activity, R.color.color_FF6A00))
        minuteWheel.setTextSize(30f)
        minuteWheel.setDividerColor(ContextCompat.getColor(activity, R.color.dialog_wheel_driver))
        minuteWheel.setTextColorOut(ContextCompat.getColor(activity, R.color.dialog_wheel_text_out))

        periodWheel.setTextColorCenter(SkinCompatResources.getColor(activity, R.color.color_FF6A00))
        periodWheel.setTextSize(30f)
        periodWheel.setDividerColor(ContextCompat.getColor(activity, R.color.dialog_wheel_driver))
        periodWheel.setTextColorOut(ContextCompat.getColor(activity, R.color.dialog_wheel_text_out))

        hourWheel.setItemsVisibleCount(5)
        minuteWheel.setItemsVisibleCount(5)
        // Two visible rows and no cycling on the AM/PM wheel.
        periodWheel.setItemsVisibleCount(2)
        periodWheel.setCyclic(false)

        // Converts a wheel index to a 24-hour value using the current period. Index 2 ("03") with
        // PM gives 2+1+12 = 15, and index 11 ("12") gives 0 with AM and 12 with PM.
        hourWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(i: Int) {
                var hour = i
                if (!is24Hour) {
                    hour++
                    if (hour == 12) {
                        hour = 0
                    }
                    hour += if (period == 1) 12 else 0
                }
                // The local hour shadows the field, so the qualified name is needed to store the
                // result.
                this@BottomRemindDialog.hour = hour
            }
        })
        minuteWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(i: Int) {
                // Minute index and value coincide because labels start at "00".
                minute = i
            }
        })

        // Changing AM/PM alone must also move hour, so the hour is recomputed from the hour
        // wheel's current item with the new period, using the same mapping as the hour listener.
        periodWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(i: Int) {
                period = i
                if (!is24Hour) {
                    var hour = hourWheel.currentItem
                    hour++
                    if (hour == 12) {
                        hour = 0
                    }
                    this@BottomRemindDialog.hour = hour + if (period == 1) 12 else 0
                }
            }
        })

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        // Until a wheel fires, hour and minute hold their previous values (0 at first). Any
        // exception in the block is printed and the dialog still closes.
        confirmButton.setOnClickListener {
            alarmArgs?.let { alarmArgs ->
                try {
                    val alarmTitle = if (TextUtils.isEmpty(titleEdit.text.toString())) "" else titleEdit.text.toString()
                    val alarmMask = weekMask
                    // Minutes of the day: 15:30 gives 15*60+30 = 930.
                    val minutes = hour * 60 + minute
                    val alarmPosition = alarmArgs.position
                    val activity = alarmArgs.activity
                    val isOpen = alarmArgs.enabled
                    val index = alarmArgs.requestCode
                    // When enabled is set, the entry is treated as a new alarm: a matching
                    // weekMask and time already in the list stops the save with a toast.
                    if (isOpen) {
                        XLog.d(index)
                        val iterator: MutableIterator<*> = activity.viewModel.alarmList.iterator()
                        var isExist = false
                        while (iterator.hasNext()) {
                            val clock = iterator.next() as AlarmBean
                            if (clock.week == alarmMask && clock.time == minutes) {
                                isExist = true
                                break
                            }
                        }
                        if (isExist) {
                            val tips = activity.getString(R.string.qc_text_362)
                            showToast(tips, Toast.LENGTH_SHORT)
                            dialog.dismiss()
                            return@setOnClickListener
                        }
                        // Appends a placeholder entry with index requestCode to both lists; the
                        // branch below then overwrites its title, week and time at that index.
                        activity.viewModel.alarmList.add(AlarmBean(index, 480, "", true, 0, false))
                        activity.settingDevice.alarmList.add(AlarmBean(index, 480, "", true, 0, false))
                        XLog.d(activity.viewModel.alarmList.size)
                    }
                    // With supportAlarm, the entry is addressed by requestCode and the whole
                    // settings object is sent through the view model; otherwise by alarmPosition
                    // and a single SetAlarmReq command.
                    if (UserConfig.instance!!.supportAlarm) {
                        // Skips saving when index is not within the list.
                        if (index >= activity.viewModel.alarmList.size) {
                            dialog.dismiss()
                            return@setOnClickListener
                        }
                        // The same object is placed into settingDevice's list, so both lists share
                        // one entry.
                        val alarmEntity = activity.viewModel.alarmList[index]
                        alarmEntity.title = alarmTitle
                        alarmEntity.week = alarmMask
                        alarmEntity.time = minutes
                        alarmEntity.default = true
                        alarmEntity.index = index
                        activity.settingDevice.alarmList[index] = activity.viewModel.alarmList[index]
                        XLog.d(activity.viewModel.alarmList)
                        activity.viewModel.saveDeviceSetting(
                            UserConfig.instance!!.deviceAddressNoClear,
                            activity.settingDevice
                        )
                        activity.viewModel.sendAlarmSetting(activity.settingDevice)
                    } else {
                        XLog.d(index)
                        // Keeps the entry's current switch state, as 1 or 0, for the command.
                        val enable = if (activity.viewModel.alarmList[alarmPosition].switch) 1 else 0
                        val alarmEntity = activity.viewModel.alarmList[alarmPosition]
                        alarmEntity.title = alarmTitle
                        alarmEntity.week = alarmMask
                        alarmEntity.time = minutes
                        alarmEntity.default = true
                        alarmEntity.index = alarmPosition
                        activity.settingDevice.alarmList[alarmPosition] = activity.viewModel.alarmList[alarmPosition]
                        XLog.d(activity.viewModel.alarmList)
                        // Sent as hour, minute and the weekday bits as a byte; weekMask uses only
                        // bits 0 to 6, so it fits.
                        val alarmEntityM = AlarmEntity(
                            alarmPosition, enable,
                            hour, minute,
                            alarmMask.toByte()
                        )
                        val req = SetAlarmReq(alarmEntityM)
                        activity.viewModel.saveDeviceSetting(
                            UserConfig.instance!!.deviceAddressNoClear,
                            activity.settingDevice
                        )
                        // Fire-and-forget send; the settings were saved just before, whatever the
                        // outcome of the command.
                        CommandHandle.getInstance().executeReqCmdNoCallback(req)
                    }
                    // Refreshes the activity's list so the edited entry shows at once.
                    activity.adapter.notifyDataSetChanged()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            dialog.dismiss()
        }

        // Flips the tapped day, then rebuilds the whole mask from all seven flags instead of
        // toggling one bit. With rows 0 and 2 checked, mask = 1 + 4 = 5.
        adapter!!.onItemMultiSelectListener = (object : EasyAdapter.OnItemMultiSelectListener {
            override fun onItemSelected(position: Int) {
                weekRepeats[position].checked = !weekRepeats[position].checked
                var i = 0
                var mask: Byte = 0
                while (i < weekRepeats.size) {
                    when(i){
                        0->if(weekRepeats[0].checked) mask = (mask + 1).toByte()
                        1->if(weekRepeats[1].checked) mask = (mask + (1 shl 1)).toByte()
                        2->if(weekRepeats[2].checked) mask = (mask + (1 shl 2)).toByte()
                        3->if(weekRepeats[3].checked) mask = (mask + (1 shl 3)).toByte()
                        4->if(weekRepeats[4].checked) mask = (mask + (1 shl 4)).toByte()
                        5->if(weekRepeats[5].checked) mask = (mask + (1 shl 5)).toByte()
                        6->if(weekRepeats[6].checked) mask = (mask + (1 shl 6)).toByte()
                    }
                    i++
                }
                this@BottomRemindDialog.weekMask = mask.toInt()
            }
        })

        // Rows are added in bit order 0x01 to 0x40, so row i matches bit i used by the listener
        // above; alarmMask 0x05 checks rows 0 and 2.
        weekRepeats.clear()
        this.weekMask = alarmMask
        if ((alarmMask and 0x01) != 0) {
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_208),true))
        }else{
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_208),false))
        }
        if ((alarmMask and 0x02) != 0) {
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_202),true))
        }else{
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_202),false))
        }
        if ((alarmMask and 0x04) != 0) {
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_203),true))
        }else{
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_203),false))
        }
        if ((alarmMask and 0x08) != 0) {
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_204),true))
        }else{
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_204),false))
        }
        if ((alarmMask and 0x10) != 0) {
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_205),true))
        }else{
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_205),false))
        }
        if ((alarmMask and 0x20) != 0) {
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_206),true))
        }else{
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_206),false))
        }
        if ((alarmMask and 0x40) != 0) {
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_207),true))
        }else{
            weekRepeats.add(WeekRepeat(activity.getString(R.string.qc_text_207),false))
        }
        // Redraws the checklist with the rows just built from alarmMask.
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Inner so it reads the dialog's weekRepeats directly; the row count and check icons always
     * reflect that list.
     */
    inner class ModeAdapter(activity: AiReminderActivity) : EasyAdapter<MyViewHolder>() {

        val inflater: LayoutInflater = LayoutInflater.from(activity)

        override fun getItemCount(): Int {
            return weekRepeats.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemLayoutResId = R.layout.recycleview_item_week
            val view = inflater.inflate(itemLayoutResId, parent, false)

            val holder = MyViewHolder(view)
            holder.nameText = view.findViewById<View>(R.id.tv_week_name) as TextView
            holder.checkIcon = view.findViewById<View>(R.id.image_week) as ImageView
            return holder
        }

        override fun whenBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as MyViewHolder
            holder.nameText.text = weekRepeats[position].name
            val checked = weekRepeats[position].checked
            if (checked){
                holder.checkIcon.setBackgroundResource(R.mipmap.qc_check_on)
            }else{
                holder.checkIcon.setBackgroundResource(R.mipmap.qc_check_off)
            }
        }

        /**
         * Uses the position as a stable id; rows never move, they only change checked state.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var nameText: TextView
        lateinit var checkIcon: ImageView
    }

    /**
     * Only afterTextChanged does work; it trims the title to 27 bytes and keeps the cursor in
     * range.
     */
    inner class MyTextWatcher(val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            val editable = editText.text
            // toByteArray defaults to UTF-8 in Kotlin. setText re-enters this method, but the
            // trimmed text is within 27 bytes, so the second pass does nothing.
            if (editable.toString().toByteArray().size > 27) {
                val selEndIndex = Selection.getSelectionEnd(editable)
                var str = editable.toString()
                // 截取新字符串
                str = getMaxLengthString(str, 27) ?: str
                // Replacing the text resets the cursor, so its old end position is restored below
                // and clamped to the new length: 30 ASCII characters with the cursor at 30 become
                // 27 characters with the cursor at 27.
                editText.setText(str)
                val newEditable = editText.text
                // 设置新光标所在的位置
                Selection.setSelection(
                    newEditable,
                    if (selEndIndex > newEditable.length) newEditable.length else selEndIndex
                )
            }
        }

        /**
         * 截取符合要求长度的字符串
         */
        private fun getMaxLengthString(str: String?, maxLen: Int): String? {
            val bt: ByteArray
            try {
                // str must be non-null; only the encoding exception is caught.
                bt = str!!.toByteArray(charset("utf-8"))
                if (bt.size > maxLen) {
                    var byteCount = 0
                    val chars: CharArray = str.toCharArray()
                    //统计指定字节数(maxLen)内共有多少个字符
                    var i = 0
                    // length is unused; the loop runs once per char and i counts the leading chars
                    // that fit. Ten CJK chars at 3 bytes each reach 30 at the tenth, so i stops at
                    // 9 (27 bytes).
                    for (length in chars.size - 1 downTo 0) {
                        val c = chars[i]
                        // Each UTF-16 char is counted as 1, 2 or 3 bytes, so a surrogate pair
                        // counts as 6 bytes rather than its real 4; a cut never splits the pair.
                        byteCount += if (c.code >= 0x0000 && c.code <= 0x007F) {
                            //计算ASCII字符
                            1
                        } else if (c.code >= 0x0080 && c.code <= 0x07FF) {
                            //计算两字节字符
                            2
                        } else {
                            //计算三字节字符
                            3
                        }
                        if (byteCount > maxLen) {
                            break
                        }
                        i++
                    }
                    // Example: 24 ASCII chars then an emoji. The high surrogate brings the count
                    // to 27, the low surrogate to 30 and breaks, so i is 25 with a high surrogate
                    // last, and stepping back gives 24.
                    if (i in 1 until chars.size && chars[i - 1].isHighSurrogate()) {
                        i--
                    }
                    return String(chars, 0, i)
                } else {
                    return str
                }
            } catch (e: UnsupportedEncodingException) {
            }
            // Reached only after the encoding exception; the text is then returned unchanged.
            return str
        }
    }
    companion object{
        @JvmStatic
        fun setViewWidthDp(activity: AiReminderActivity, view: View, widthDp: Int) {
            val params = view.layoutParams
            val scale = activity.resources.displayMetrics.density
            params.width = (widthDp * scale + 0.5f).toInt()
            view.layoutParams = params
        }
    }
}
