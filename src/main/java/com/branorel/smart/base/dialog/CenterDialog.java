/*
 * Shows a caller-supplied layout in a dialog centered on screen. The Builder inflates a wrapper
 * layout, setLayout inflates the caller's layout into it, and build() sizes, shows and returns the
 * dialog. setLayout is needed before build, which measures the inflated view. dismiss and show act
 * on the Dialog stored by build.
 */
package com.branorel.smart.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branorel.smart.R;

public class CenterDialog {
    public Dialog dialog;//弹框
    public View contentView; // 布局

    public static class Builder {
        public final Context context;
        public final ConstraintLayout rootView;
        public int layoutId;
        public Dialog dialog;
        public View innerView;

        public Builder(Context context) {
            this.context = context;
            rootView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottomdialog, null);
        }

        public final Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            // inflate with a non-null root attaches the layout to rootView and returns rootView
            // itself, so innerView and getContentView() give the wrapper rather than the caller
            // layout's own root.
            innerView = LayoutInflater.from(context).inflate(layoutId, rootView);
            return this;
        }

        public final CenterDialog build() {
            CenterDialog centerDialog = new CenterDialog();
            dialog = new Dialog(context, R.style.CenterDialog);
            innerView.measure(0, 0);
            rootView.measure(0, 0);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            final int margin = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
            // Shifts the window by 16dp from its centered position, e.g. (int)(48 + 0.5) = 48px at
            // density 3.
            params.y = margin;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // horizontalMargin is a fraction of the screen width: 20dp at density 3 on a
            // 1080px-wide screen is 60 / 1080 ≈ 0.056.
            params.horizontalMargin = 20 * context.getResources().getDisplayMetrics().density
                    / context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
            dialog.show();
            centerDialog.dialog = dialog;
            centerDialog.contentView = innerView;
            return centerDialog;
        }
    }

    public final Dialog getDialog() {
        return dialog;
    }

    public final View getContentView() {
        return contentView;
    }

    public final void dismiss() {
        dialog.dismiss();
    }

    public final void show() {
        dialog.show();
    }
}
