/*
 * Inflates a layout into this ConstraintLayout and applies XML attributes from the QSleepItem
 * styleable to its title, subtitle, unit text and the visibility of a detail group. Every
 * constructor calls initViews, which binds valueView and unitView. setTitleValue and setTitleUnit
 * later replace their text, and setTitleUnit overrides whatever q_sleep_unit set.
 */
package com.branorel.smart.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.branorel.smart.R
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show

class QStepComponentView : ConstraintLayout {
    /**
     * Bound in initViews from the inflated layout, and the non-null assertion there throws if the
     * layout has no view with that id.
     */
    lateinit var valueView: TextView
    lateinit var unitView: TextView

    constructor(context: Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context, attrs)
    }

    fun initViews(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated children directly to this view, so the
        // lookups below search them.
        val view = View.inflate(context, R.layout.view_step_component, this)
        this.valueView = view.findViewById<TextView>(R.id.tv_sleep_hour)!!
        var tvStatus =  view.findViewById<TextView>(R.id.tv_sleep_status)
        this.unitView = view.findViewById<TextView>(R.id.tv_sleep_unit_h)!!
        var unitMinView =  view.findViewById<TextView>(R.id.tv_sleep_unit_min)
        var minView =  view.findViewById<TextView>(R.id.tv_sleep_min)
        var title =  view.findViewById<TextView>(R.id.tv_sleep_total_time)!!
        var subTitle =  view.findViewById<TextView>(R.id.tv_1)!!
        var goupView =  view.findViewById<Group>(R.id.tv_detail_group)


        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.QSleepItem)
        // Only attributes actually present in XML are visited, so a view whose attribute is absent
        // keeps the text or visibility the layout gives it.
        for (index in 0 until typedArray.getIndexCount()) {
            val attr = typedArray.getIndex(index)
            if (attr == R.styleable.QSleepItem_q_sleep_title) {
                title.setText(typedArray.getString(attr))
            } else if (attr == R.styleable.QSleepItem_q_sleep_subTitle) {
                subTitle.setText(typedArray.getString(attr))
            } else if (attr == R.styleable.QSleepItem_q_sleep_right_show) {
                // A missing value reads as false, which hides the group.
                val isShow = typedArray.getBoolean(attr, false)
                if (isShow) {
                    show(goupView)
                } else {
                    hide(goupView)
                }
            } else if (attr == R.styleable.QSleepItem_q_sleep_unit){
                var unitH = typedArray.getString(attr)
                unitView.text = unitH
            }
        }

        // The typed array must be recycled once it has been read, and it must not be read after
        // this line.
        typedArray.recycle()
    }

    fun setTitleUnit(unit: String) {
        unitView.text = unit
    }

    fun setTitleValue(text: String) {
        valueView.text = text
    }
}
