/*
 * Shows a confirm-or-cancel dialog whose texts travel in the fragment's arguments Bundle. Builder
 * writes the four strings under fixed keys, and onCreateView reads them back. The three buttons go
 * to DeleteOrNotDialogClickListener, with 0 for close and cancel and 1 for confirm.
 */
package com.branorel.smart.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.branorel.smart.R
import com.branorel.smart.base.ktx.setVisible
import com.branorel.smart.databinding.DialogFragmentCommonBinding
import com.realsil.sdk.bbpro.dialoglisteners.DeleteOrNotDialogClickListener

/**
 * 删除确认对话框: a title (hidden when empty), the question, cancel and confirm. Confirm runs the
 * action and closes; cancel and the close icon only close.
 */
class DeleteOrNotDialog : DialogFragment() {

    class Builder {
        private var title: String? = null
        private var content: String? = null
        private var confirmText: String? = null
        private var cancelText: String? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setContent(content: String?) = apply { this.content = content }
        fun setConfirmText(text: String?) = apply { this.confirmText = text }
        fun setCancelText(text: String?) = apply { this.cancelText = text }

        fun build(): DeleteOrNotDialog {
            return DeleteOrNotDialog().also {
                // A null string is stored as null. onCreateView then keeps the layout's own
                // confirm and cancel texts.
                it.arguments = Bundle().apply {
                    putString("dialog_title", title)
                    putString("dialog_content", content)
                    putString("dialog_confirm_msg", confirmText)
                    putString("dialog_cancel_msg", cancelText)
                }
            }
        }
    }

    private lateinit var binding: DialogFragmentCommonBinding

    /** Runs with the confirm view when the user confirms. */
    var onAction: ((View) -> Unit)? = null
    /**
     * Another name for onAction: reading or writing it uses the same field.
     */
    var listener: ((View) -> Unit)?
        get() = onAction
        set(value) { onAction = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        binding = DialogFragmentCommonBinding.inflate(inflater, container, false)
        // A dialog made without the Builder has no arguments. The empty Bundle then makes every
        // text null instead of throwing.
        val args = arguments ?: Bundle()
        val title = args.getString("dialog_title")
        binding.tvTitle.text = title
        // An empty or null title hides the title view, e.g. when the builder never called
        // setTitle.
        binding.tvTitle.setVisible(!title.isNullOrEmpty())
        binding.tvContent.text = args.getString("dialog_content")
        args.getString("dialog_confirm_msg")?.let { binding.tvConfirm.text = it }
        args.getString("dialog_cancel_msg")?.let { binding.tvCancel.text = it }
        // The listener gets the dialog and a code: 0 here and for cancel, 1 for confirm.
        binding.ivClose.setOnClickListener(DeleteOrNotDialogClickListener(this, 0))
        binding.tvCancel.setOnClickListener(DeleteOrNotDialogClickListener(this, 0))
        binding.tvConfirm.setOnClickListener(DeleteOrNotDialogClickListener(this, 1))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // In onStart the dialog's window exists and is shown, so the full-width, content-height
        // size is applied to it here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
