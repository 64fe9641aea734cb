/*
 * On popup close, mode 0 calls the WPopup target's onDismissed, and other modes call
 * rotateImage(360f) on the TouchActivity target.
 */
package com.realsil.sdk.bbpro.popup

import android.widget.PopupWindow
import com.branorel.smart.ui.base.view.pop.WPopup
import com.branorel.smart.ui.device.touch.TouchActivity

class PopupDismissListener(val target: Any, val mode:Int) : PopupWindow.OnDismissListener{
    override fun onDismiss() {
        when(mode){
            0->(target as WPopup).onDismissed()
            else->with((target as TouchActivity)){
                rotateImage(360f)
            }
        }
    }
}
