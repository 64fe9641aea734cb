/*
 * Adds a BaseViewHolder helper that finds a TextView by id and sets its text color to the value
 * SkinCompatResources.a returns for the given color resource.
 */
package com.branorel.smart.ui.mt

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import skin.support.content.res.SkinCompatResources

fun BaseViewHolder.setTextColorFromRes(@IdRes viewId: Int, @ColorRes colorId: Int) {
    val textView = getView<TextView>(viewId)
    textView.setTextColor(SkinCompatResources.a(itemView.context, colorId))
}
