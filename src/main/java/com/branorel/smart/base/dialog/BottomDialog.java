/*
 * Builds a bottom-anchored, full-width dialog that places a caller-supplied layout inside the
 * shared layout_bottomdialog root. Callers call setContentLayout and then build, which configures
 * the window, shows it at once, and returns a BottomDialog holding the dialog and content view for
 * later show and dismiss calls.
 */
package com.branorel.smart.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branorel.smart.R;

public class BottomDialog {

    public Dialog dialog;
    public View contentView;

    public final void dismiss() {
        this.dialog.dismiss();
    }

    public final void show() {
        this.dialog.show();
    }

    public static class Builder {
        public final Context context;
        public Dialog dialog;
        public View contentView;
        public final ConstraintLayout rootLayout;
        public int layoutId;

        public Builder(Context context) {
            this.context = context;
            this.rootLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottomdialog, null);
        }

        /**
         * setContentLayout must run first, because contentView is measured here.
         */
        public final BottomDialog build() {
            BottomDialog bottomDialog = new BottomDialog();
            this.dialog = new Dialog(this.context, R.style.BottomDialog);
            this.contentView.measure(0, 0);
            this.rootLayout.measure(0, 0);
            this.dialog.setContentView(this.rootLayout);
            Window window = this.dialog.getWindow();
            // Gravity 80 is Gravity.BOTTOM, so y lifts the window that far above the bottom edge,
            // e.g. 48 px at density 3.0. Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
            window.setGravity(80);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;
            // 16dp converted to pixels
            attributes.y = (int) (16.0f * this.context.getResources().getDisplayMetrics().density + 0.5f);
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
            this.dialog.show();
            bottomDialog.dialog = this.dialog;
            bottomDialog.contentView = this.contentView;
            return bottomDialog;
        }

        public final Builder setContentLayout(int layoutId) {
            this.layoutId = layoutId;
            // With a parent given, inflate attaches the layout to rootLayout and returns
            // rootLayout itself, so contentView is the root rather than the inflated child.
            this.contentView = LayoutInflater.from(context).inflate(layoutId, rootLayout);
            return this;
        }
    }
}
