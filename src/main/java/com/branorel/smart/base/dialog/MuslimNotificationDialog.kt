/*
 * DialogFragment showing a title, body text, an optional icon, a close icon and one confirm
 * button. Builder.build stores the display values in the arguments Bundle. onCreate reads them
 * back into fields, onCreateDialog applies the cancel flags to the Dialog, and onCreateView binds
 * the fields to the views. confirmAction, cancelable and cancelableOutside are plain properties
 * that are not written by Builder. confirmAction runs only after the confirm button dismisses the
 * dialog.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.branorel.smart.base.ktx.dpToPx
import com.branorel.smart.R
import com.branorel.smart.base.ktx.setMarginTop
import com.branorel.smart.base.ktx.setVisible
import com.branorel.smart.databinding.DialogFragmentMuslimNotificationBinding

class MuslimNotificationDialog : DialogFragment() {
    /**
     * These fields are filled from arguments in onCreate and are read only in onCreateView, which
     * runs after it.
     */
    private var title: String? = null
    private var content: String? = null
    private var confirmMsg: String? = null
    private var icon: Int = 0
    var confirmAction: (() -> Unit)? = null
    @JvmField
    var cancelable = true
    @JvmField
    var cancelableOutside = true
    /**
     * Overwritten in onCreate whenever arguments exist. A missing key then yields 0, but Builder
     * always writes it.
     */
    private var titleMarginTop = 26.dpToPx()
    private lateinit var binding: DialogFragmentMuslimNotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
        arguments?.let { bundle ->
            content = bundle.getString(ARG_CONTENT)
            title = bundle.getString(ARG_TITLE)
            confirmMsg = bundle.getString(ARG_CONFIRM_MSG)
            bundle.getString(ARG_CANCEL_MSG)
            icon = bundle.getInt(ARG_ICON)
            // With arguments present, values assigned directly to cancelable or cancelableOutside
            // before showing are replaced here, and fall back to true when the key is absent,
            // which is what Builder produces.
            cancelable = bundle.getBoolean(ARG_CANCELABLE, true)
            cancelableOutside = bundle.getBoolean(ARG_CANCELABLE_OUTSIDE, true)
            bundle.getBoolean(ARG_HIDE_CANCEL_BUTTON)
            titleMarginTop = bundle.getInt(ARG_TITLE_MARGIN_TOP)

        }
        // The fragment-level flag governs back-press cancelling, and onCreateDialog mirrors it on
        // the Dialog itself.
        isCancelable = cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(cancelable)
            // Touch-outside dismissal is controlled separately, so cancelableOutside can be false
            // while back press still cancels.
            setCanceledOnTouchOutside(cancelableOutside)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 确保对话框窗口更改背景为透明色
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        return DialogFragmentMuslimNotificationBinding.inflate(inflater, container, false).let {
            binding = it

            it.ivClose.setOnClickListener {
                dismiss()
            }

            it.run {
                tvTitle.text = title
                tvContent.text = content
                tvConfirm.text = confirmMsg

                // An icon of 0 means no image: the view is hidden and no resource is loaded.
                imageNotification.setVisible(icon != 0)
                if (icon != 0) imageNotification.setImageResource(icon)

                tvTitle.setMarginTop(titleMarginTop)
                tvConfirm.setOnClickListener {
                    // Dismisses before running confirmAction, so the action runs with the dialog
                    // already closing.
                    dismiss()
                    confirmAction?.invoke()
                }
                // Inside run, it still refers to the binding from let, so its root becomes the
                // view returned to the fragment.
                it.root
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // 获取对话框窗口并设置布局大小
        val window = dialog?.window
        if (window != null) {
            // 全屏宽度, 内容自适应高度
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Keys shared by Builder.build and onCreate. Renaming one side silently loses that value.
     */
    companion object {
        private const val ARG_TITLE = "dialog_title"
        private const val ARG_CONTENT = "dialog_content"
        private const val ARG_CONFIRM_MSG = "dialog_confirm_msg"
        private const val ARG_CANCEL_MSG = "dialog_cancel_msg"
        private const val ARG_ICON = "dialog_icon"
        private const val ARG_CANCELABLE = "dialog_cancelable"
        private const val ARG_CANCELABLE_OUTSIDE = "dialog_cancelable_outside"
        private const val ARG_HIDE_CANCEL_BUTTON = "dialog_hide_cancel_button"
        private const val ARG_TITLE_MARGIN_TOP = "dialog_title_margin_top"
    }

    /**
     * Collects display values and packs them into a fresh fragment's arguments. Null strings are
     * skipped, so they read back as null. icon and hideCancelButton have no setter methods and are
     * set as properties.
     */
    class Builder {
        var content: String? = null
        var title: String? = null
        var confirmMsg: String? = null
        var icon: Int = 0
        var hideCancelButton = false

        /**
         * JvmName gives Java callers withContent, withTitle and withConfirmMsg, each returning the
         * Builder for chaining.
         */
        @JvmName("withContent")
        fun setContent(content: String?) = apply { this.content = content }
        @JvmName("withTitle")
        fun setTitle(title: String?) = apply { this.title = title }
        @JvmName("withConfirmMsg")
        fun setConfirmMsg(confirmMsg: String?) = apply { this.confirmMsg = confirmMsg }
        /**
         * Fixed at the value of 26.dpToPx() when the Builder is constructed. No setter changes it.
         */
        private val titleMarginTop = 26.dpToPx()

        /**
         * Returns a new [MuslimNotificationDialog] built with the arguments specified by this builder.
         */
        fun build(): MuslimNotificationDialog {
            val fragment = MuslimNotificationDialog()
            val args = Bundle()

            content?.let { args.putString(ARG_CONTENT, it) }
            title?.let { args.putString(ARG_TITLE, it) }
            confirmMsg?.let { args.putString(ARG_CONFIRM_MSG, it) }
            args.putInt(ARG_ICON, icon)
            args.putInt(ARG_TITLE_MARGIN_TOP, titleMarginTop)
            args.putBoolean(ARG_HIDE_CANCEL_BUTTON, hideCancelButton)
            fragment.arguments = args
            return fragment
        }
    }
}
