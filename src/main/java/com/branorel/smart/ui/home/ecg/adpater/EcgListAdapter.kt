/*
 * Binds each QcEcgModel to a list row in a BaseQuickAdapter. The row shows a label chosen by type,
 * a date formatted from unixTime and the average heart rate. Its trailing icon shows the check
 * state in edit mode and an arrow otherwise.
 */
package com.branorel.smart.ui.home.ecg.adpater

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.resString
import com.branorel.smart.ui.base.repository.entity.QcEcgModel
import skin.support.content.res.SkinCompatResources

class EcgListAdapter(
    layoutResId: Int,
    data: MutableList<QcEcgModel>?,
) :
    BaseQuickAdapter<QcEcgModel, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: QcEcgModel) {
        holder.setText(
            R.id.tv_ecg_type,
            when (item.type) {
                // Types 1 to 4 get their own labels; 0, negative values and anything above 4 fall
                // back to ecg_text_5.
                1 -> resString(R.string.ecg_text_1)
                2 -> resString(R.string.ecg_text_2)
                3 -> resString(R.string.ecg_text_3)
                4 -> resString(R.string.ecg_text_4)
                else -> resString(R.string.ecg_text_5)
            }
        )
        holder.setText(
            R.id.tv_time,
            DisplayDateFormatter.formatDate(DateUtil(item.unixTime, true))
        )

        holder.setText(
            R.id.tv_avg_heart_last,
            resString(R.string.qc_text_379) + " ${item.avgHeart} " + resString(R.string.qc_text_89)
        )
        // Only type 0 gets the heart colour, even though its label is the shared fallback.
        if (item.type == 0) {
            holder.setTextColor(
                R.id.tv_ecg_type,
                SkinCompatResources.getColor(context, R.color.sport_detail_heart)
            )
        } else {
            holder.setTextColor(
                R.id.tv_ecg_type,
                SkinCompatResources.getColor(context, R.color.color_000000)
            )
        }

        val iv_check = holder.getView<ImageView>(R.id.iv_check)
        // Each branch sets an image, so a recycled holder never keeps the previous row's icon.
        if (item.isEdit) {
            iv_check.setImageResource(
                if (item.isChecked) {
                    R.mipmap.ic_ecg_check_on
                } else {
                    R.mipmap.ic_ecg_check_un
                }
            )
        } else {
            iv_check.setImageResource(R.mipmap.ic_ecg_item_arrow)
        }
    }
}
