package com.branorel.smart.base.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.branorel.smart.R
import com.branorel.smart.databinding.DialogEditCenterBinding
import com.realsil.sdk.bbpro.dialoglisteners.EditCenterDialogClickListener

/**
 * 居中的单行输入对话框: a title, one line of text (at most maxLength characters) with a clear
 * button, cancel and confirm. Confirm hands the typed text to the listener when it is not empty
 * and closes the dialog either way.
 */
class EditCenterDialog : DialogFragment() {

    class Builder {
        private var title: String? = null
        private var hint: String? = null
        private var content: String? = null
        private var maxLength: Int = 0

        fun setTitle(title: String?) = apply { this.title = title }
        fun setHint(hint: String?) = apply { this.hint = hint }
        fun setHintContent(hint: String?) = setHint(hint)
        fun setContent(content: String?) = apply { this.content = content }
        fun setDefaultContent(content: String?) = setContent(content)
        fun setMaxLength(maxLength: Int) = apply { this.maxLength = maxLength }

        fun build(): EditCenterDialog {
            return EditCenterDialog().also {
                it.arguments = Bundle().apply {
                    putString("dialog_title", title)
                    putString("dialog_hint", hint)
                    putString("dialog_content", content)
                    putInt("dialog_max_length", maxLength)
                }
            }
        }
    }

    private lateinit var binding: DialogEditCenterBinding

    /** Called with the confirm view and the typed text. */
    var mListener: ((View, String) -> Unit)? = null
    var listener: ((View, String) -> Unit)?
        get() = mListener
        set(value) { mListener = value }
    var onConfirm: ((View, String) -> Unit)?
        get() = mListener
        set(value) { mListener = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        binding = DialogEditCenterBinding.inflate(inflater, container, false)
        val args = arguments ?: Bundle()
        binding.tvTitle.text = args.getString("dialog_title")
        binding.etContent.hint = args.getString("dialog_hint")
        // 0 leaves the length open.
        val maxLength = args.getInt("dialog_max_length")
        if (maxLength > 0) {
            binding.etContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        binding.etContent.setText(args.getString("dialog_content") ?: "")
        binding.etContent.setSelection(binding.etContent.text.length)
        binding.ivClear.setOnClickListener { binding.etContent.setText("") }
        binding.tvCancel.setOnClickListener(EditCenterDialogClickListener(this, 0))
        binding.tvConfirm.setOnClickListener { view ->
            val text = binding.etContent.text.toString()
            // Empty text skips the listener, but the dialog is dismissed either way.
            if (text.isNotEmpty()) {
                mListener?.invoke(view, text)
            }
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
