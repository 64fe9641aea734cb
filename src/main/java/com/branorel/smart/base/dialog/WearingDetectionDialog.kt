/*
 * Shows a full-width dialog with a title, body text and confirm and cancel buttons. It is
 * configured through an arguments Bundle from Builder.build, which onCreate reads. onCreateView
 * binds the texts and buttons. Confirm reports true and cancel reports false to onResultListener,
 * and each then dismisses; the close icon dismisses without reporting. The cancelability flags are
 * applied to both the fragment and the dialog, so back presses and outside touches follow the same
 * settings.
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
import com.branorel.smart.base.ktx.dp
import com.branorel.smart.R
import com.branorel.smart.base.ktx.setVisible
import com.branorel.smart.databinding.DialogFragmentWearingDetectionBinding

class WearingDetectionDialog : DialogFragment() {

    private var content: String? = null
    private var title: String? = null
    private var confirmMsg: String? = null
    private var cancelMsg: String? = null
    /**
     * When true, the cancel button is hidden; Builder.build always stores false.
     */
    private var hideCancelButton: Boolean = false
    private var cancelable: Boolean = true
    private var cancelableOutside: Boolean = true
    private lateinit var binding: DialogFragmentWearingDetectionBinding

    // Receives true for the confirm button, false for the cancel button
    private var onResultListener: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
        arguments?.apply {
            content = getString(KEY_CONTENT)
            title = getString(KEY_TITLE)
            confirmMsg = getString(KEY_CONFIRM_MSG)
            cancelMsg = getString(KEY_CANCEL_MSG)
            cancelable = getBoolean(KEY_CANCELABLE, true)
            cancelableOutside = getBoolean(KEY_CANCELABLE_OUTSIDE, true)
            hideCancelButton = getBoolean(KEY_HIDE_CANCEL_BUTTON)
        }
        // The fragment-level flag governs back-press dismissal; onCreateDialog repeats it on the
        // dialog and sets outside-touch behaviour separately.
        isCancelable = cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelableOutside)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the window background so only the layout's own drawable shows.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        // This local shadows the content field, so the body text below is read through
        // this@WearingDetectionDialog.
        val content = inflater.inflate(R.layout.dialog_fragment_wearing_detection, container, false)
        binding = DialogFragmentWearingDetectionBinding.bind(content)

        binding.apply {
            // Dismisses without calling onResultListener, so the caller gets neither true nor
            // false.
            ivClose.setOnClickListener { dismiss() }
            tvCancel.setVisible(!hideCancelButton)
            // A null title or message leaves the matching TextView empty.
            tvTitle.text = title
            tvContent.text = this@WearingDetectionDialog.content
            tvConfirm.text = confirmMsg
            tvCancel.text = cancelMsg
            // The listener runs before dismiss, while the dialog is still attached.
            tvConfirm.setOnClickListener {
                onResultListener?.invoke(true)
                dismiss()
            }
            tvCancel.setOnClickListener {
                onResultListener?.invoke(false)
                dismiss()
            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs once the window exists; the dialog spans the screen width and wraps its content
        // height.
        dialog?.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Stores the callback on this instance only; it is not part of the arguments and so is not
     * restored after recreation.
     */
    fun onResultListener(block: (Boolean) -> Unit) {
        onResultListener = block
    }

    companion object {
        private const val KEY_CONTENT = "dialog_content"
        private const val KEY_TITLE = "dialog_title"
        private const val KEY_CONFIRM_MSG = "dialog_confirm_msg"
        private const val KEY_CANCEL_MSG = "dialog_cancel_msg"
        private const val KEY_TITLE_MARGIN_TOP = "dialog_title_margin_top"
        private const val KEY_CANCELABLE = "dialog_cancelable"
        private const val KEY_CANCELABLE_OUTSIDE = "dialog_cancelable_outside"
        private const val KEY_HIDE_CANCEL_BUTTON = "dialog_hide_cancel_button"
    }

    /**
     * Only the body text and button labels can be set; the title and the cancelable keys are never
     * written, so onCreate uses null and true for them.
     */
    class Builder {
        private var content: String? = null
        private var confirmMsg: String? = null
        private var cancelMsg: String? = null
        private val titleMarginTop = 26.dp

        fun content(content: String?): Builder {
            this.content = content
            return this
        }

        fun confirmMsg(confirmMsg: String?): Builder {
            this.confirmMsg = confirmMsg
            return this
        }

        fun cancelMsg(cancelMsg: String?): Builder {
            this.cancelMsg = cancelMsg
            return this
        }

        fun build(): WearingDetectionDialog {
            return WearingDetectionDialog().apply {
                arguments = Bundle().apply {
                    // A null value omits the key, so the matching field stays null.
                    this@Builder.content?.let {
                        putString(KEY_CONTENT, it)
                    }
                    this@Builder.confirmMsg?.let {
                        putString(KEY_CONFIRM_MSG, it)
                    }
                    this@Builder.cancelMsg?.let {
                        putString(KEY_CANCEL_MSG, it)
                    }
                    putInt(KEY_TITLE_MARGIN_TOP, this@Builder.titleMarginTop)
                    putBoolean(KEY_HIDE_CANCEL_BUTTON, false)
                }
            }
        }
    }
}
