/*
 * Switches the DIY watch face editor between number and needle modes when a radio button is
 * checked. Each mode swaps the visible number and needle layouts, writes currNeed into the
 * fragment's shared settings bean (0 for number, 1 for needle) and saves that bean through the
 * view model. Needle mode also rebuilds the needle tag list and reloads the needle background into
 * a NeedleRectImageTarget. Ids other than the two buttons do nothing.
 */
package com.branorel.smart.ui.plate.diy

import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.view.stringRes
import com.branorel.smart.databinding.FragmentWatchFaceDiyBinding
import com.branorel.smart.ui.base.view.ConstraintRadioGroup
import com.branorel.smart.ui.plate.bean.WatchFaceTag

class ModeCheckedListener(
    private val binding: FragmentWatchFaceDiyBinding,
    private val fragment: WatchFaceDiyFragment
) : ConstraintRadioGroup.OnCheckedChangeListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onCheckedChanged(group: ConstraintRadioGroup?, checkedButton: CompoundButton) {
        when (checkedButton.id) {
            R.id.rb_number -> {
                fragment.binding.layoutNeedle.visibility = View.INVISIBLE
                fragment.binding.layoutNumber.visibility = View.VISIBLE
                val diySettingBean = fragment.diySettingBean
                // Heart icon and data image are shown or hidden together. Both are hidden only
                // when both URLs are empty, so one non-empty URL makes both visible.
                if (diySettingBean.heartIconUrl.isEmpty() && diySettingBean.dataImageUrl.isEmpty()) {

                    fragment.binding.heartIconView.visibility = View.INVISIBLE
                    fragment.binding.dataImageView.visibility = View.INVISIBLE
                } else {
                    fragment.binding.heartIconView.visibility = View.VISIBLE
                    fragment.binding.dataImageView.visibility = View.VISIBLE
                }
                fragment.diySettingBean.currNeed = 0
                fragment.viewModel.saveDiySetting(fragment.diySettingBean)
            }

            R.id.rb_needle -> {
                XLog.e("----------")
                // The custom colour panel is closed only when entering needle mode. Number mode
                // leaves it as it was.
                binding.layoutCustomColor.visibility = View.GONE
                fragment.binding.layoutNeedle.visibility = View.VISIBLE
                fragment.binding.layoutNumber.visibility = View.INVISIBLE

                // Needle mode hides the heart icon and data image whatever their URLs are.
                fragment.binding.heartIconView.visibility = View.INVISIBLE
                fragment.binding.dataImageView.visibility = View.INVISIBLE

                fragment.diySettingBean.currNeed = 1
                fragment.viewModel.saveDiySetting(fragment.diySettingBean)

                // One tag per supported needle picture
                val needleTags = fragment.viewModel.needleTags
                val supportPicNum = fragment.diySettingBean.supportPicNum
                // Cleared first so repeated switches do not pile up tags. A supportPicNum of 3
                // adds three identical tags, and 0 or less adds none.
                needleTags.clear()
                for (index in 1..supportPicNum) {
                    needleTags.add(WatchFaceTag(stringRes(R.string.qc_text_4512), true))
                }
                // A full refresh is used because the list was rebuilt in place.
                fragment.needleAdapter.notifyDataSetChanged()

                //指针背景图
                val needleBg = fragment.diySettingBean.needleBg
                XLog.e(needleBg)
                // Loading with the application instance means the request is not tied to the
                // fragment's lifecycle.
                val reqBuilder = Glide.with(QCApplication.instance)
                    .asBitmap()
                    .load(needleBg)
                    .signature(ObjectKey(DateUtil().getY_M_D_H_M()))
                reqBuilder.into(
                    NeedleRectImageTarget(
                        fragment
                    )
                )
            }


        }
    }
}
