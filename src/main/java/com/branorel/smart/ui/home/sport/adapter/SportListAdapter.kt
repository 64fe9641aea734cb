/*
 * Shows a list of sport-type codes; each row takes its icon and name from a code-to-resources map
 * that callers must assign before binding.
 */
package com.branorel.smart.ui.home.sport.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R

class SportListAdapter(layoutResId: Int, data: MutableList<Int>?) :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {
    lateinit var sportInfo: LinkedHashMap<Int, Array<Int>>
    override fun convert(helper: BaseViewHolder, item: Int) {
        val ivIcon = helper.getView<ImageView>(R.id.sport_type_icon)
        // !! throws if a code is absent from sportInfo.
        ivIcon.setImageResource(sportInfo.get(item)!![1])
        helper.setText(R.id.tv_sport_name, sportInfo.get(item)!![0])
    }
}
