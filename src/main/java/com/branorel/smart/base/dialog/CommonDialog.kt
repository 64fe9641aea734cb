/*
 * Shows a general confirm/cancel dialog as a DialogFragment, with a title, content text, two
 * buttons and a close icon. Builder writes only non-null settings into the arguments Bundle, and
 * onCreate reads them back with defaults, so the configuration survives fragment recreation. Every
 * tap goes through the single onAction callback, which tells the taps apart by its argument. Like
 * the other fields, onAction is not stored in the Bundle, so it must be set on the instance that
 * build returns.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.branorel.smart.base.ktx.px
import com.branorel.smart.R
import com.branorel.smart.base.ktx.setMarginTop
import com.branorel.smart.base.ktx.visibleScale
import com.branorel.smart.databinding.DialogFragmentCommonBinding

/**
 * 共通对话框
 */
class CommonDialog : DialogFragment() {

    data class Builder(
        var content: String? = null,
        var title: String? = null,
        var confirmMsg: String? = null,
        var cancelMsg: String? = null,
        var cancelable: Boolean? = null,
        var cancelableOutside: Boolean? = null,
        var hideCancelButton: Boolean = false
    ) {

        /**
         * A fixed value that build always writes, so the title margin cannot be changed through
         * this Builder.
         */
        val titleMarginTop: Int = 26.px

        fun build(): CommonDialog {
            val dialog = CommonDialog()
            Bundle().apply {
                content?.let { putString("dialog_content", it) }
                title?.let { putString("dialog_title", it) }
                confirmMsg?.let { putString("dialog_confirm_msg", it) }
                cancelMsg?.let { putString("dialog_cancel_msg", it) }
                // The cancel flags are written only when set, so a null leaves the key absent and
                // onCreate's default of true applies.
                cancelable?.let { putBoolean("dialog_cancelable", it) }
                cancelableOutside?.let { putBoolean("dialog_cancelable_outside", it) }
                putInt("dialog_title_margin_top", titleMarginTop)
                putBoolean("dialog_hide_cancel_button", hideCancelButton)
            }.also {
                dialog.arguments = it
            }
            return dialog
        }
    }

    private var title: String? = null
    private var content: String? = null
    private var confirmMsg: String? = null
    private var cancelMsg: String? = null
    private var hideCancelButton: Boolean = false
    private var titleMarginTop: Int = 26.px

    private lateinit var binding: DialogFragmentCommonBinding
    var onAction: ((Any?) -> Unit)? = null

    private var cancelable = true
    private var cancelableOutside = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
        arguments?.apply {
            content = getString("dialog_content")
            title = getString("dialog_title")
            confirmMsg = getString("dialog_confirm_msg")
            cancelMsg = getString("dialog_cancel_msg")
            cancelable = getBoolean("dialog_cancelable", true)
            cancelableOutside = getBoolean("dialog_cancelable_outside", true)
            hideCancelButton = getBoolean("dialog_hide_cancel_button")
            // getInt would give 0 for a missing key, but this Builder always writes this key.
            titleMarginTop = getInt("dialog_title_margin_top")
        }
        // Applies the same flag to the fragment; onCreateDialog then sets it on the Dialog
        // together with the outside-touch flag.
        this.isCancelable = cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.setCancelable(cancelable)
            it.setCanceledOnTouchOutside(cancelableOutside)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        binding = DialogFragmentCommonBinding.inflate(inflater, container, false)

        binding.ivClose.setOnClickListener {
            // The close icon dismisses and reports null, so onAction must treat null separately
            // from the two BlockId values.
            dismiss()
            onAction?.invoke(null)
        }
        binding.tvCancel.visibleScale(!hideCancelButton)
        binding.tvTitle.apply {
            text = title
            // The margin comes from the arguments, so by default it is the Builder's 26.px.
            setMarginTop(titleMarginTop)
        }
        binding.tvContent.text = content
        binding.tvConfirm.text = confirmMsg
        binding.tvCancel.text = cancelMsg

        binding.tvConfirm.setOnClickListener {
            // Reports BlockId.OnConfirm before dismissing; cancel below reports BlockId.OnCancel
            // in the same order.
            onAction?.invoke(BlockId.OnConfirm)
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            onAction?.invoke(BlockId.OnCancel)
            dismiss()
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart, once the dialog window exists, so the dialog spans the full width and
        // its height fits the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object

}
