/*
 * Draws each WatchFaceTag of the given list as a full-width TextView built in code. The highlight
 * comes only from each tag's selected flag, so callers change the flags and then notify the
 * adapter. The list is held by reference, not copied.
 */
package com.branorel.smart.ui.plate.diy

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import com.branorel.smart.ui.plate.bean.WatchFaceTag

/** The DIY face's tags (its data items, its needle pictures), one row each; a selected one is highlighted. */
class DiyTagAdapter(val tags: List<WatchFaceTag>) :
    WeekDayAdapter<DiyTagAdapter.TagHolder>() {

    class TagHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.gravity = Gravity.CENTER_VERTICAL
        /**
         * The padding is 12 density units; at density 2.0 that is 24 pixels on every side.
         */
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        return TagHolder(text)
    }

    override fun whenBindViewHolder(holder: TagHolder, position: Int) {
        val tag = tags[position]
        holder.text.text = tag.name
        // Both the text colour and the background are set for every row, so a recycled row never
        // keeps another tag's highlight.
        holder.text.setTextColor(if (tag.selected) Color.WHITE else Color.BLACK)
        holder.text.setBackgroundColor(if (tag.selected) Color.parseColor("#FF547E89") else Color.TRANSPARENT)
    }

    /**
     * The count follows the shared list, so adding or removing tags needs a notify call before the
     * next layout.
     */
    override fun getItemCount(): Int = tags.size
}
