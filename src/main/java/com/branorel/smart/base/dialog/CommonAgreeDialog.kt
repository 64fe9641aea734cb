/*
 * Shows a confirm dialog as a DialogFragment, with an optional title icon, a title, content text,
 * confirm and cancel buttons and a close icon. Builder packs texts and icon into the arguments
 * Bundle and onCreate reads them back, so these values survive fragment recreation. The onConfirm
 * and onCancel callbacks live only in fields and must be set on the instance that build returns.
 * Cancel behaviour is applied to both the fragment and its Dialog, and the window is widened to
 * full width in onStart.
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
import com.branorel.smart.base.ktx.visibleScale
import com.branorel.smart.databinding.DialogFragmentAgreeCommonBinding

/**
 * 有icon的对话框
 */
class CommonAgreeDialog: DialogFragment() {

    data class Builder(
        var content: String? = null,
        var title: String? = null,
        var confirmMsg: String? = null,
        var cancelMsg: String? = null,
        var titleIcon: Int = 0
    ) {
        /** The dialog with these texts and icon, as CommonDialog.Builder builds its own; null texts stay out. */
        fun build(): CommonAgreeDialog = CommonAgreeDialog().also { dialog ->
            dialog.arguments = Bundle().apply {
                content?.let { putString("dialog_content", it) }
                title?.let { putString("dialog_title", it) }
                confirmMsg?.let { putString("dialog_confirm_msg", it) }
                cancelMsg?.let { putString("dialog_cancel_msg", it) }
                putInt("dialog_title_icon", titleIcon)
            }
        }
    }

    private var title: String? = null
    private var content: String? = null
    private var confirmMsg: String? = null
    private var cancelMsg: String? = null
    private var hideCancelButton: Boolean = false
    private lateinit var binding: DialogFragmentAgreeCommonBinding
    var onConfirm: ((Any?) -> Unit)? = null
    var onCancel: ((Any?) -> Unit)? = null
    private var cancelable = true
    private var cancelableOutside = true
    private var titleMarginTop: Int = 0.px
    private var titleIcon: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
        // For keys this Builder never writes, the reads fall back to defaults: both cancel flags
        // are true, hideCancelButton is false, and the margin and icon are 0. An absent text reads
        // as null and leaves its view empty.
        arguments?.apply {
            content = getString("dialog_content")
            title = getString("dialog_title")
            confirmMsg = getString("dialog_confirm_msg")
            cancelMsg = getString("dialog_cancel_msg")
            cancelable = getBoolean("dialog_cancelable", true)
            cancelableOutside = getBoolean("dialog_cancelable_outside", true)
            hideCancelButton = getBoolean("dialog_hide_cancel_button")
            titleMarginTop = getInt("dialog_title_margin_top")
            titleIcon = getInt("dialog_title_icon")
        }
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
        // Clears the window background so only the layout's own drawing shows around the content.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        binding = DialogFragmentAgreeCommonBinding.inflate(inflater, container, false)

        // The close icon dismisses without calling either callback.
        binding.ivClose.setOnClickListener {
            this.dismiss()
        }
        binding.tvCancel.visibleScale(!hideCancelButton)
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvConfirm.text = confirmMsg
        binding.tvCancel.text = cancelMsg
        binding.ivTitleIcon.apply {
            // An icon of 0 means none; the view then keeps whatever visibility the layout gives
            // it.
            if (titleIcon != 0) {
                visibility = View.VISIBLE
                setImageResource(titleIcon)
            }
        }
        binding.tvConfirm.setOnClickListener {
            // Dismissing with state loss allowed means a tap after the host has saved its state
            // does not throw; onConfirm is then called with null.
            dismissAllowingStateLoss()
            onConfirm?.invoke(null)
        }

        binding.tvCancel.setOnClickListener {
            // Dismisses first, then calls onCancel with null.
            this.dismiss()
            onCancel?.invoke(null)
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
