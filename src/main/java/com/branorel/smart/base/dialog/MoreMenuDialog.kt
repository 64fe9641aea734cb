/*
 * Shows a bottom sheet menu with tvCopy, tvShare, tvEdit and tvCancel rows, each wired to
 * MoreMenuClickListener with indexes 0 to 3. Builder stores showEdit in the fragment arguments
 * under show_edit, and onCreate reads it back. onCreateView then hides the edit row when the flag
 * is false.
 */
package com.branorel.smart.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.branorel.smart.R
import com.branorel.smart.databinding.DialogMoreMenuBinding
import com.realsil.sdk.bbpro.dialoglisteners.MoreMenuClickListener

class MoreMenuDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogMoreMenuBinding
    /**
     * This defaults to false when arguments are absent or lack show_edit, so the edit row is
     * hidden.
     */
    var showEdit: Boolean = false
    var onMenuItemSelected: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
        arguments?.let {
            showEdit = it.getBoolean("show_edit")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        binding = DialogMoreMenuBinding.bind(
            inflater.inflate(
                R.layout.dialog_more_menu,
                container,
                false
            )
        )

        // Setup click listeners
        binding.tvCopy.setOnClickListener(
            MoreMenuClickListener(this, 0)
        )

        binding.tvShare.setOnClickListener(
            MoreMenuClickListener(this, 1)
        )

        binding.tvEdit.setOnClickListener(
            MoreMenuClickListener(this, 2)
        )

        binding.tvCancel.setOnClickListener(
            MoreMenuClickListener(this, 3)
        )

        // Show/hide edit menu based on showEdit parameter
        binding.tvEdit.visibility = if (showEdit) View.VISIBLE else View.GONE

        return binding.rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    class Builder {
        var showEdit: Boolean = false

        fun setShowEdit(showEdit: Boolean) = apply { this.showEdit = showEdit }

        fun build(): MoreMenuDialog {
            return MoreMenuDialog().also {
                // The flag travels in arguments, not a field, so it survives the framework
                // recreating the fragment: arguments are restored while plain fields reset to
                // defaults.
                it.arguments = Bundle().apply { putBoolean("show_edit", showEdit) }
            }
        }
    }

    companion object {

    }
}
