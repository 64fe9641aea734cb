package com.branorel.smart.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A radio group laid out as a ConstraintLayout: of the RadioButtons it holds one at a time is
 * checked, and the listener hears which one was checked. Written from its callers (the reminder
 * screens' interval choice).
 */
class ConstraintRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: ConstraintRadioGroup?, checkedButton: CompoundButton)
    }

    private var listener: OnCheckedChangeListener? = null
    private var switching = false

    fun setCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        if (view is RadioButton) {
            view.setOnCheckedChangeListener { button, _ -> onChildCheckedChanged(this, button) }
        }
    }

    companion object {
        /** A child was checked or unchecked: a checked one unchecks the others and is reported. */
        @JvmStatic
        fun onChildCheckedChanged(group: ConstraintRadioGroup, button: CompoundButton) {
            if (!button.isChecked || group.switching) return
            group.switching = true
            for (i in 0 until group.childCount) {
                val other = group.getChildAt(i)
                if (other is RadioButton && other !== button) other.isChecked = false
            }
            group.switching = false
            group.listener?.onCheckedChanged(group, button)
        }
    }
}
