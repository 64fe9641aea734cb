// Stand-in for XPopup (com.lxj.xpopup), which no registry serves here: a custom popup view shown
// in a dialog window, at the bottom or the centre of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
