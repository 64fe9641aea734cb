// Stand-in for XPopup (com.lxj.xpopup), which no registry serves here: a custom popup view shown
// in a dialog window, at the bottom or the centre of the screen.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public final class XPopup {
    private XPopup() {
    }

    public static final class Builder {
        private final Context context;
        private PopupPosition position;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupPosition(PopupPosition position) {
            this.position = position;
            return this;
        }

        /** The popup to show, placed where popupPosition says. */
        public BasePopupView asCustom(BasePopupView popupView) {
            if (position != null) popupView.popupPosition = position;
            return popupView;
        }
    }
}
