package com.branorel.smart.base.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
        binding.tvCancel.setOnClickListener(EditCenterDialogClickListener(this, 0))
        bindEditContent(binding.etContent, binding.ivClear, binding.tvConfirm,
            args.getInt("dialog_max_length"), args.getString("dialog_content") ?: "") { mListener }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/**
 * Fills an edit dialog's text (at most maxLength characters, 0 leaves it open) and wires its clear
 * and confirm buttons. Confirm hands the text to the listener read at that moment when it is not
 * empty, and closes the dialog either way. Both edit dialogs follow this rule.
 */
internal fun DialogFragment.bindEditContent(
    content: EditText, clear: View, confirm: View, maxLength: Int, text: String,
    listener: () -> ((View, String) -> Unit)?,
) {
    if (maxLength > 0) {
        content.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
    content.setText(text)
    content.setSelection(content.text.length)
    clear.setOnClickListener { content.setText("") }
    confirm.setOnClickListener { view ->
        val typed = content.text.toString()
        if (typed.isNotEmpty()) {
            listener()?.invoke(view, typed)
        }
        dismiss()
    }
}
