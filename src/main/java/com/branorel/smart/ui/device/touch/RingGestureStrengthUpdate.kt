/*
 * Applies a touch-control response to RingGestureActivity: it stores the strength, shows it in
 * tvRight and refreshes the adapter.
 */
package com.branorel.smart.ui.device.touch

import com.lanriren.ble.base.communication.rsp.TouchControlResp
import com.branorel.smart.R

class RingGestureStrengthUpdate(private val resp: TouchControlResp) : (RingGestureActivity) -> Unit {
    override fun invoke(ktxRunOnUi: RingGestureActivity) {
        ktxRunOnUi.strength = resp.getStrength()
        // A reported 0 is stored and shown as 1.
        if (ktxRunOnUi.strength == 0) {
            ktxRunOnUi.strength = 1
        }
        ktxRunOnUi.binding.tvRight.setText(
            String.format(ktxRunOnUi.getString(R.string.ring_text_mine_2), ktxRunOnUi.strength.toString())
        )
        ktxRunOnUi.adapter.notifyDataSetChanged()
    }
}
