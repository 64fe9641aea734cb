/*
 * Turns a compound button's checked change on a setting item into a call to that item's click
 * listener.
 */
package com.realsil.sdk.bbpro.listeners3

import android.widget.CompoundButton
import com.branorel.smart.ui.base.view.QSettingItem

class SettingItemCheckedListener(
    private val item: QSettingItem,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                // isChecked is not passed on; the listener is read when the event fires, and if it
                // is null the change does nothing, in either mode.
                val listener = item.itemClickListener

                listener?.let {
                    buttonView.id
                    listener.onItemClick()
                }


            }

            else -> {

                val listener = item.itemClickListener

                listener?.let {
                    buttonView.id
                    listener.onItemClick()
                }

            }
        }
    }

}
