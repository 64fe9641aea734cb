/*
 * Shows a bottom sheet with the meeting translation pair, taking source and target names from
 * UserConfig. The target is replaced by the meeting_17 string while meetingIsCloseTranslate is
 * set. onCreate reads the title and save-icon flag from arguments. onCreateView fills the text and
 * wires clsSrc and clsDst to MeetingLanguageSelectClickListener with 0 and 1. It wires ivClose,
 * ivConfirm, tvCancel and tvConfirm to MeetingHomeLanguageClickListener with 0 to 3.
 * SelectLanguageCallback and SelectLanguageDstCallback write the same UserConfig fields this view
 * reads.
 */
package com.branorel.smart.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.DialogMeetingLanguageSelectBinding
import com.branorel.smart.ui.mt.model.QLanguageType
import com.realsil.sdk.bbpro.dialoglisteners.MeetingHomeLanguageClickListener

class MeetingHomeLanguageDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogMeetingLanguageSelectBinding
    /**
     * This stays true unless a show_save_icon argument is present and false, and
     * setupSaveButtonVisibility reads it.
     */
    var showSaveIcon: Boolean = true

    /**
     * This stays null when there are no arguments or no dialog_title key, and tvTitle then gets
     * null text.
     */
    var dialogTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)

        arguments?.let { args ->
            val defaultIndex = args.getInt("default_index")
            dialogTitle = args.getString("dialog_title")
            val isLight = args.getBoolean("is_light")
            showSaveIcon = args.getBoolean("show_save_icon", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        binding = DialogMeetingLanguageSelectBinding.bind(
            inflater.inflate(
                R.layout.dialog_meeting_language_select,
                container,
                false
            )
        )

        binding.tvSrc.text = findDisplayName(UserConfig.instance!!.translateFrom)
        // The close flag takes precedence over translateTo, matching SelectLanguageDstCallback,
        // which sets the flag but leaves translateTo unchanged.
        val dstText = if (UserConfig.instance!!.meetingIsCloseTranslate) {
            getString(R.string.meeting_17)
        } else {
            findDisplayName(UserConfig.instance!!.translateTo)
        }
        binding.tvDst.text = dstText

        // Callback only updates the corresponding TextView and UserConfig.
        binding.clsSrc.setOnClickListener(
            MeetingLanguageSelectClickListener(this ,0 )
        )

        binding.clsDst.setOnClickListener(
            MeetingLanguageSelectClickListener(this, 1 )
        )

        binding.ivClose.setOnClickListener(
            MeetingHomeLanguageClickListener(
                this,
                0
            )
        )

        binding.ivConfirm.setOnClickListener(
            MeetingHomeLanguageClickListener(
                this,
                1
            )
        )

        binding.tvCancel.setOnClickListener(
            MeetingHomeLanguageClickListener(
                this,
                2
            )
        )

        binding.tvConfirm.setOnClickListener(
            MeetingHomeLanguageClickListener(
                this,
                3
            )
        )

        binding.tvTitle.text = dialogTitle
        binding.dialogView.setBackgroundResource(R.drawable.main_dialog_bg)
        setupSaveButtonVisibility()

        return binding.rootView
    }

    /**
     * This touches the lateinit binding, so it must stay after binding is assigned in
     * onCreateView.
     */
    private fun setupSaveButtonVisibility() {
        val confirmIcon = binding.ivConfirm
        val closeIcon = binding.ivClose

        // The confirm icon is visible in both branches; only the close icon depends on
        // showSaveIcon. Without the save icon the confirm icon shows the close image, as it
        // closes the dialog then (MeetingHomeLanguageClickListener).
        if (showSaveIcon) {
            closeIcon.visibility = View.VISIBLE
            confirmIcon.visibility = View.VISIBLE
        } else {
            closeIcon.visibility = View.GONE
            confirmIcon.visibility = View.VISIBLE
            confirmIcon.setImageResource(R.mipmap.ic_dialog_close_white)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }



    companion object {
        /**
         * 根据语言代码查找对应的显示名称
         * @param languageCode 语言代码
         * @return 对应的显示名称，未找到时返回空字符串
         */
        fun findDisplayName(languageCode: String): String {
            // Every QLanguageType is scanned without breaking early, so when two entries share a
            // code the last one's displayName wins.
            var displayName = ""
            for (language in QLanguageType.values()) {
                if (language.code == languageCode) {
                    displayName = language.displayName
                }
            }
            return displayName
        }

    }

    class Builder {
        var title: String? = null
        var showSaveIcon: Boolean = false
    }
}
