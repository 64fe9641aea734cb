// Stand-in for XPopup (com.lxj.xpopup), which no registry serves here: a custom popup view shown
// in a dialog window, at the bottom or the centre of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        popupPosition = PopupPosition.Bottom;
    }
}
