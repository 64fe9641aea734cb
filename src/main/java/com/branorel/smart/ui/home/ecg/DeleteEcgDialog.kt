/*
 * A confirmation dialog: the negative button only closes it, and the positive one runs
 * onConfirmClick, when it is set, before closing.
 */
package com.branorel.smart.ui.home.ecg

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.branorel.smart.R

/** Asks before the checked ECG records are deleted; onConfirmClick runs on confirm. */
class DeleteEcgDialog : DialogFragment() {

    /**
     * A plain field, not saved with the fragment's state, so a recreated dialog has null here and
     * its confirm only dismisses.
     */
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.ecg_list_delete_ask)
            .setNegativeButton(R.string.qc_text_47) { _, _ -> dismiss() }
            .setPositiveButton(R.string.qc_text_46) { _, _ ->
                onConfirmClick?.invoke()
                dismiss()
            }
            .create()
}
