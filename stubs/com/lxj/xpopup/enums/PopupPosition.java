// Stand-in for XPopup (com.lxj.xpopup), which no registry serves here: a custom popup view shown
// in a dialog window, at the bottom or the centre of the screen.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
