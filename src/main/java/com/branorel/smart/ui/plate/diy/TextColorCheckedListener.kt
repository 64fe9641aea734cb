/*
 * Applies the text colour chosen in a radio group to the DIY watch face. Each preset button
 * resolves a colour resource, stores it as textColor in the fragment's shared settings bean and
 * repaints the text at once. The eighth button only opens the custom colour panel. Every check,
 * whichever id it carries, ends by passing the current bean to refreshDiySetting.
 */
package com.branorel.smart.ui.plate.diy

import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.branorel.smart.R
import com.branorel.smart.databinding.FragmentWatchFaceDiyBinding
import com.branorel.smart.ui.base.view.ConstraintRadioGroup

import skin.support.content.res.SkinCompatResources

class TextColorCheckedListener(private val binding:FragmentWatchFaceDiyBinding,private val fragment:WatchFaceDiyFragment) :
    ConstraintRadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ConstraintRadioGroup?, checkedButton: CompoundButton) {
        // Hidden first on every check, so choosing a preset closes the custom panel. rb_text8
        // reopens it below.
        binding.layoutCustomColor.visibility = View.GONE
        val color :Int
        when (checkedButton.id) {
            R.id.rb_text1 ->{
                // The fragment must be attached when this fires, because activity!! throws
                // otherwise.
                color = ContextCompat.getColor(fragment.activity!!, R.color.color_FFFFFF)
                fragment.diySettingBean.textColor = color
                fragment.updateTextColor(color)
            }

            R.id.rb_text2 -> {
                color = ContextCompat.getColor(fragment.activity!!, R.color.watch_face_diy_3)
                fragment.diySettingBean.textColor = color
                fragment.updateTextColor(color)
            }

            R.id.rb_text3 -> {
                // Only this preset resolves through SkinCompatResources, so it can take the active
                // skin's value for the colour.
                color = SkinCompatResources.getColor(fragment.activity,R.color.color_000000)
                fragment.diySettingBean.textColor = color
                fragment.updateTextColor(color)
            }

            R.id.rb_text4 -> {
                color = ContextCompat.getColor(fragment.activity!!, R.color.watch_face_diy_1)
                fragment.diySettingBean.textColor = color
                fragment.updateTextColor(color)
            }

            R.id.rb_text5 -> {
                color = ContextCompat.getColor(fragment.activity!!, R.color.watch_face_diy_2)
                fragment.diySettingBean.textColor = color
                fragment.updateTextColor(color)
            }

            R.id.rb_text6 -> {
                color = ContextCompat.getColor(fragment.activity!!, R.color.watch_face_diy_6)
                fragment.diySettingBean.textColor = color
                fragment.updateTextColor(color)
            }

            R.id.rb_text7 -> {
                color = ContextCompat.getColor(fragment.activity!!, R.color.watch_face_diy_5)
                fragment.diySettingBean.textColor = color
                fragment.updateTextColor(color)
            }

            R.id.rb_text8 -> {
                // The custom choice sets no colour here, so textColor keeps its previous value.
                binding.layoutCustomColor.visibility = View.VISIBLE
            }
        }
        // Runs after every branch, including rb_text8 and unmatched ids, so the bean is refreshed
        // even when no colour changed.
        fragment.viewModel.refreshDiySetting(fragment.diySettingBean)
    }
}
