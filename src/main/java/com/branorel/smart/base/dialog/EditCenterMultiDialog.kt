/*
 * Shows a centred multi-line input: the Builder copies its options onto a new instance's public
 * fields, onCreate picks the dialog style, onCreateView inflates the layout and applies those
 * fields, and onStart stretches the window across the screen. The fields are read in onCreateView,
 * so they must be set before the view is created. The input, clear icon and confirm button go to
 * bindEditContent together with the limit and starting text.
 */
package com.branorel.smart.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.branorel.smart.R
import com.branorel.smart.databinding.DialogEditCenterMultiBinding
import com.realsil.sdk.bbpro.dialoglisteners.EditCenterMultiDialogClickListener

/**
 * 居中的多行输入对话框: like EditCenterDialog, for longer text (a transcript line). It is built
 * with the Builder or set up directly (title, name, onEdit). Confirm hands the typed text to the
 * listener when it is not empty and closes the dialog either way.
 */
class EditCenterMultiDialog : DialogFragment() {

    class Builder {
        private var title: String? = null
        private var hint: String? = null
        private var content: String? = null
        private var maxLength: Int = 0
        private var light: Boolean = false

        fun setTitle(title: String?) = apply { this.title = title }
        fun setHintContent(hint: String?) = apply { this.hint = hint }
        fun setDefaultContent(content: String?) = apply { this.content = content }
        fun setMaxLength(maxLength: Int) = apply { this.maxLength = maxLength }
        fun setLight(light: Boolean) = apply { this.light = light }

        fun build(): EditCenterMultiDialog {
            return EditCenterMultiDialog().also {
                it.title = title
                it.hint = hint
                // A missing default becomes an empty string because name is non-null.
                it.name = content ?: ""
                it.maxLength = maxLength
                it.light = light
            }
        }
    }

    var title: String? = null
    var hint: String? = null
    /** The text the input starts with. */
    var name: String = ""
    var maxLength: Int = 0
    /** A light (white) panel instead of the dialog's own background. */
    var light: Boolean = false

    private lateinit var binding: DialogEditCenterMultiBinding

    var mListener: ((View, String) -> Unit)? = null
    /**
     * Reads and writes mListener, so onEdit, listener and mListener all set the one callback.
     */
    var listener: ((View, String) -> Unit)?
        get() = mListener
        set(value) { mListener = value }

    fun onEdit(listener: (View, String) -> Unit) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies setStyle only before its dialog is created, which happens after
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        binding = DialogEditCenterMultiBinding.inflate(inflater, container, false)
        if (light) {
            binding.root.setBackgroundColor(Color.WHITE)
        }
        binding.tvTitle.text = title
        binding.etContent.hint = hint
        binding.tvCancel.setOnClickListener(EditCenterMultiDialogClickListener(this, 0))
        // The listener is passed as a lambda, so a callback set after this call is still the one
        // read when the lambda is invoked.
        bindEditContent(binding.etContent, binding.ivClear, binding.tvConfirm, maxLength, name) { mListener }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Full screen width, with height following the multi-line content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
