/*
 * Click handler for the local recording delete screen: mode 0 closes the screen, and any other
 * mode toggles select-all.
 */
package com.realsil.sdk.bbpro.recording

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.ui.mt.activity.RecordingLocalDeleteActivity

class RecordingLocalDeleteListener(activity: RecordingLocalDeleteActivity, mode: Int) : View.OnClickListener {
    private val activity = activity
    private val mode = mode

    public override fun onClick(v: View) {
        when (mode) {
            //返回
            0 -> {

                activity.finish()
            }

            //全选
            else -> {
                // Each tap flips edit mode, and every item's checked flag follows it, so the
                // selection is all or nothing.
                activity.isEditMode = !activity.isEditMode

                // Clearing first keeps selectedFilePaths in step with the flags; when edit mode
                // turns off, the set stays empty.
                activity.selectedFilePaths.clear()

                val itemList = activity.mAdapter.data
                itemList.forEach {

                    val checked = activity.isEditMode
                    it.setChecked(checked)

                    if (it.isChecked())
                        activity.selectedFilePaths.add(it.getFileName())

                }
                // Passing the same list back to setList makes the adapter redraw the new checked
                // states.
                activity.mAdapter.setList(activity.mAdapter.data)

                activity.binding.selectAll.text =
                    if (activity.isEditMode)
                        activity.getString(R.string.ecg_text_11_1)
                    else
                        activity.getString(R.string.qc_text_536)
            }
        }

    }

}
