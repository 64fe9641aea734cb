// Stand-in for XPopup (com.lxj.xpopup), which no registry serves here: a custom popup view shown
// in a dialog window, at the bottom or the centre of the screen.
// A subclass gives its layout (getImplLayoutId) and fills it in onCreate; show puts it in a
// window, dismiss takes it away (onDismiss).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;
    public PopupPosition popupPosition = PopupPosition.Bottom;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content (0: none). */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected int getGravity() {
        return popupPosition == PopupPosition.Top ? Gravity.TOP
                : popupPosition == PopupPosition.Left ? Gravity.START
                : popupPosition == PopupPosition.Right ? Gravity.END : Gravity.BOTTOM;
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            int layout = getImplLayoutId();
            if (layout != 0) LayoutInflater.from(getContext()).inflate(layout, this, true);
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOnDismissListener(d -> onDismiss());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
        onShow();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
