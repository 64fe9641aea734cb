package com.branorel.smart.ui.base.view.pop

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A drop-down menu of [WPopupModel] rows under an anchor view; a tapped row closes it and goes to
 * the builder's listener. With [Builder.isShowBgOutside] the screen behind is dimmed while it is
 * open. Written from its callers (the menus of the heart, sleep, music and prayer screens).
 */
class WPopup private constructor(private val builder: Builder) {

    private val context: Context = builder.context!!
    private val window = PopupWindow(context)

    init {
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = WPopupAdapter(this@WPopup, builder.data, builder.textColor, builder.selectRes)
                .also { it.onItemClickListener = builder.listener }
            setBackgroundColor(builder.backgroundColor)
        }
        window.contentView = list
        window.width = (160 * context.resources.displayMetrics.density).toInt()
        window.height = if (builder.height > 0) builder.height else ViewGroup.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isFocusable = true
        window.isOutsideTouchable = true
        window.setOnDismissListener { onDismissed() }
    }

    val isShowing: Boolean get() = window.isShowing

    fun showAsDropDown(anchor: View) {
        window.showAsDropDown(anchor)
        if (builder.showBgOutside) setScreenAlpha(0.6f)
    }

    fun dismiss() {
        window.dismiss()
    }

    /** The popup closed: the screen behind gets its light back. */
    fun onDismissed() {
        if (builder.showBgOutside) setScreenAlpha(1f)
    }

    private fun setScreenAlpha(alpha: Float) {
        val activityWindow = (context as? Activity)?.window ?: return
        activityWindow.attributes = activityWindow.attributes.apply { this.alpha = alpha }
    }

    class Builder(val context: Context?) {

        /** Told the anchor row and its position when a row is tapped. */
        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }

        internal var data: List<WPopupModel> = emptyList()
        internal var selectRes = 0
        internal var textColor = Color.BLACK
        internal var backgroundColor = Color.WHITE
        internal var height = 0
        internal var showBgOutside = false
        internal var listener: OnItemClickListener? = null

        fun setData(data: ArrayList<WPopupModel>) = apply { this.data = data }

        /** Rows show the list selector when pressed. */
        fun setSelectRes(res: Int = android.R.drawable.list_selector_background) = apply { selectRes = res }

        fun setTextColor(color: Int) = apply { textColor = color }

        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }

        fun setHeight(height: Int) = apply { this.height = height }

        fun isShowBgOutside(show: Boolean) = apply { showBgOutside = show }

        fun setListener(listener: OnItemClickListener?) = apply { this.listener = listener }

        fun build() = WPopup(this)
    }
}
