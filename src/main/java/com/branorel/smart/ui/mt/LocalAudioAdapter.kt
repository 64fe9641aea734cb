/*
 * Binds AudioFileEntity rows into a list that audioIsHandle splits into runs of handled and
 * unhandled items. Each row takes its colors, background, hint label and red point from that flag.
 * It then compares itself with the item above to decide whether it starts a new run and shows the
 * group hint. Duration and creation time are formatted through DateUtil and the display
 * formatters.
 */
package com.branorel.smart.ui.mt

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import skin.support.content.res.SkinCompatResources

class LocalAudioAdapter(layoutResId: Int, data: MutableList<AudioFileEntity>?) :
    BaseQuickAdapter<AudioFileEntity, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: AudioFileEntity) {
        val tvHint = holder.getView<View>(R.id.tv_hint)
        // Handled rows color the hint and title with color_mt_1, and other rows use
        // heart_common_1. The time text keeps color_mt_1 in both cases.
        if (item.audioIsHandle) {
            holder.setTextColorFromRes(R.id.tv_hint, R.color.color_mt_1)
            holder.setTextColorFromRes(R.id.tv_translate_title, R.color.color_mt_1)
            holder.setTextColorFromRes(R.id.tv_time, R.color.color_mt_1)
        } else {
            holder.setTextColorFromRes(R.id.tv_hint, R.color.heart_common_1)
            holder.setTextColorFromRes(R.id.tv_translate_title, R.color.heart_common_1)
            holder.setTextColorFromRes(R.id.tv_time, R.color.color_mt_1)
        }


        // The red point starts hidden for handled items, and the run check below can also hide it
        // for unhandled ones.
        holder.setGone(R.id.iv_red_point, item.audioIsHandle)
        holder.setText(
            R.id.tv_hint,
            getStringRes(if (item.audioIsHandle) R.string.meeting_26 else R.string.meeting_25)
        )

        val textView = holder.getView<TextView>(R.id.tv_hint)
        // The hint works as a group header: it shows on the first row and wherever audioIsHandle
        // differs from the row above. For [unhandled, unhandled, handled], row 0 shows the hint
        // and red point, row 1 hides both, and row 2 shows the hint without a red point. Since a
        // row depends on its neighbour, changing one item's flag also needs the next row rebound.
        if (holder.layoutPosition == 0) {
            textView.show()
        } else {
            val previousItem = getItem(holder.layoutPosition - 1)
            if (previousItem.audioIsHandle == item.audioIsHandle) {
                textView.hide()
                if (!item.audioIsHandle) {
                    holder.setGone(R.id.iv_red_point, true)
                }
            } else {
                textView.show()
            }
        }

        // duration is divided by 1000 before formatting, so 125000 becomes 125 seconds.
        holder.setText(R.id.tv_time, DateUtil.secondToStrFull(item.duration / 1000))
        val dateUtil = DateUtil()
        dateUtil.timestamp = item.createTime
        val displayDate = DisplayDateFormatter.formatDisplayDate(dateUtil, null)
        holder.setText(R.id.tv_translate_title, displayDate)
        val displayTime = ClockTimeFormatter.formatCurrentTime(dateUtil)
        holder.setText(R.id.tv_create_time, displayTime)

        val background = holder.getView<ConstraintLayout>(R.id.cls_item)
        background.background =
            SkinCompatResources.c(
                holder.itemView.context,
                if (item.audioIsHandle) R.drawable.bg_meeting_item_shape_dis else R.drawable.bg_meeting_item_shape
            )

        holder.setImageResource(
            R.id.iv_checked,
            if (item.editSelect) R.mipmap.ic_recording_setting_checked else R.mipmap.ic_recording_setting_checked_off
        )
        // The checkbox appears only in edit mode and only for unhandled items, and its image
        // follows editSelect.
        if (item.isEditModel) {
            holder.setGone(R.id.iv_checked, item.audioIsHandle)
        } else {
            holder.setGone(R.id.iv_checked, true)
        }
    }
}
