package com.branorel.smart.ui.config.supdia

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The dialog of the dialog library the config screens bundle (not served), with the members its
 * caller uses: shown by AutoSupdiaActivity under a tag, it shows that text and a button that
 * closes it.
 */
class SuperDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(tag)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
