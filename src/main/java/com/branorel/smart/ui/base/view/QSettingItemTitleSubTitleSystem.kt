package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A settings row of two lines, a title over a smaller subtitle, whose tap goes to
 * [clickListener]. Written from its caller (the shared click listener of the setting rows).
 */
class QSettingItemTitleSubTitleSystem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** What a tap on the row does. */
    fun interface OnItemClick {
        fun onClick()
    }

    private val titleView = TextView(context)
    private val subTitleView = TextView(context)
    var clickListener: OnItemClick? = null
    /** 0: a plain row, its tap goes to [clickListener]. */
    val type = 0

    init {
        orientation = VERTICAL
        val dp = resources.displayMetrics.density
        minimumHeight = (60 * dp).toInt()
        setPadding((16 * dp).toInt(), (8 * dp).toInt(), (16 * dp).toInt(), (8 * dp).toInt())
        setBackgroundColor(Color.WHITE)
        titleView.setTextColor(Color.parseColor("#FF222222"))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        subTitleView.setTextColor(Color.parseColor("#FF888888"))
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(titleView)
        addView(subTitleView)
        setOnClickListener { clickListener?.onClick() }
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var subTitle: CharSequence?
        get() = subTitleView.text
        set(value) {
            subTitleView.text = value
        }

    val toggle = QSwitchView(context)

    /** A switch under the lines: shown once the row is given a listener, a flip by the user reaches it. */
    fun setQSettingItemCheckListener(listener: QSwitchView.OnSwitchStateChangeListener?) {
        if (toggle.parent == null) addView(toggle)
        toggle.setOnCheckedChangeListener { _, checked -> if (!settingFromCode) listener?.onSwitchStateChanged(checked) }
    }

    private var settingFromCode = false

    /** Shows [checked] on the switch without telling the listener (the ring's own setting). */
    fun setChecked(checked: Boolean) {
        if (toggle.parent == null) addView(toggle)
        settingFromCode = true
        toggle.isChecked = checked
        settingFromCode = false
    }

    /** A listener of the switch as a button: told of the user's flips only, like the check listener. */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) =
        setQSettingItemCheckListener { checked -> listener.onCheckedChanged(toggle, checked) }

    var isChecked: Boolean
        @JvmName("checkedValue") get() = toggle.isChecked
        @JvmName("checkedAssign") set(value) = setChecked(value)

    /** What a tap on the subtitle does (in place of the row's tap). */
    fun setSubTitleClick(click: () -> Unit) {
        subTitleView.setOnClickListener { click() }
    }
}
