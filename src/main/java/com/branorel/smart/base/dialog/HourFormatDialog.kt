/*
 * Shows a bottom sheet for choosing 12- or 24-hour time. onCreate seeds the choice from
 * UserConfig.use24HourFormat before any view exists. onCreateView then inflates the layout, tints
 * the close and confirm icons with the skin colour, and paints the current choice. It also hands
 * the two options and two icons to HourFormatClickListener with indexes 0 to 3. The public
 * is24Hour and updateHourFormatSelection let the choice be changed and redrawn without touching
 * UserConfig.
 */
package com.branorel.smart.base.dialog

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.DialogHourFormatBinding
import com.realsil.sdk.bbpro.dialoglisteners.HourFormatClickListener
import skin.support.content.res.SkinCompatResources

class HourFormatDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogHourFormatBinding
    /**
     * This is the working selection, and nothing in this class writes it back to UserConfig; a
     * recreated fragment reloads it from the stored value in onCreate.
     */
    var is24Hour: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
        // 从配置中获取当前时间格式设置
        is24Hour = UserConfig.instance!!.use24HourFormat
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        binding = DialogHourFormatBinding.bind(
            inflater.inflate(
                R.layout.dialog_hour_format,
                container,
                false
            )
        )

        // The colour comes through SkinCompatResources so the tint follows the active skin, and
        // one ColorStateList is shared by both icons.
        val iconColor = SkinCompatResources.getColor(requireContext(), R.color.heart_common_1)
        val iconTint = ColorStateList.valueOf(iconColor)

        binding.ivClose.apply {
            isClickable = true
            isFocusable = true
            imageTintList = iconTint
        }

        binding.ivConfirm.apply {
            isClickable = true
            isFocusable = true
            imageTintList = iconTint
        }

        // This must run after binding is assigned above, and it uses is24Hour as loaded in
        // onCreate.
        updateHourFormatSelection()

        binding.tv12Hour.setOnClickListener(HourFormatClickListener(this, 0))
        binding.tv24Hour.setOnClickListener(HourFormatClickListener(this, 1))
        binding.ivClose.setOnClickListener(HourFormatClickListener(this, 2))
        binding.ivConfirm.setOnClickListener(HourFormatClickListener(this, 3))

        return binding.rootView
    }

    /**
     * Keeps the options exclusive: with is24Hour = true, tv24Hour is selected with the highlight
     * drawable and tv12Hour is cleared to transparent. Calling this before onCreateView throws
     * because binding is lateinit.
     */
    fun updateHourFormatSelection() {
        // 更新选中状态
        binding.tv12Hour.isSelected = !is24Hour
        binding.tv24Hour.isSelected = is24Hour

        // 更新背景
        binding.tv12Hour.setBackgroundResource(if (is24Hour) R.color.transparent else R.drawable.bg_12_main_bg_shape)
        binding.tv24Hour.setBackgroundResource(if (is24Hour) R.drawable.bg_12_main_bg_shape else R.color.transparent)
    }

}
