package com.branorel.smart.ui.base.view.pop

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The rows of a [WPopup] menu: a tap closes the popup, then tells the listener the row. */
class WPopupAdapter(
    val popup: WPopup,
    private val items: List<WPopupModel>,
    private val textColor: Int,
    private val selectRes: Int,
) : RecyclerView.Adapter<WPopupAdapter.ViewHolder>() {

    var onItemClickListener: WPopup.Builder.OnItemClickListener? = null

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = parent.resources.displayMetrics.density
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt())
            gravity = Gravity.CENTER_VERTICAL
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(textColor)
            if (selectRes != 0) setBackgroundResource(selectRes)
        }
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].text
        holder.itemView.setOnClickListener { view ->
            // With no item listener the popup stays open and nothing happens.
            onItemClickListener?.let {
                popup.dismiss()
                it.onItemClick(view, holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
