package com.branorel.smart.ui.breath

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.branorel.smart.R
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shown when a breathing session has run to its end and been saved: the session's duration and
 * average heart rate, read back from the stored record; closing it closes the training page.
 */
class BreathFinishDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.breath_complete_title)
            .setMessage("")
            .setPositiveButton(R.string.breath_close) { _, _ -> activity?.finish() }
            .create()
        val recordId = requireArguments().getLong(BreathExtras.EXTRA_RECORD_ID, 0L)
        lifecycleScope.launch {
            val detail = withContext(Dispatchers.IO) {
                BreathTrainingRepository.getInstance().getRecordDetail(recordId)
            }
            if (detail != null) {
                dialog.setMessage(detail.durationText + "\n" + detail.averageHeartText)
            }
        }
        return dialog
    }

    companion object {
        const val TAG = "breath_finish"

        fun show(fragmentManager: FragmentManager, recordId: Long) {
            BreathFinishDialog().apply {
                arguments = Bundle().apply { putLong(BreathExtras.EXTRA_RECORD_ID, recordId) }
            }.show(fragmentManager, TAG)
        }
    }
}
