/*
 * Click handler that closes a centered dialog. The mode given at construction picks a switch
 * branch, but both branches end by dismissing the same dialog, so every mode has the same visible
 * effect.
 */
package com.realsil.sdk.bbpro.contact;

import android.view.View;

import com.branorel.smart.base.dialog.CenterDialog;
import com.branorel.smart.ui.activity.MainActivity;
import com.branorel.smart.ui.device.contact.ContactActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final CenterDialog dialog;
    public final int mode;

    public DialogClickListener(CenterDialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CenterDialog centerDialog = this.dialog;
        switch (this.mode) {
            case 0:
                int id = ContactActivity.STATE_INDEX;
                centerDialog.dismiss();
                return;
            default:
                int index = MainActivity.PLACEHOLDER_INDEX;
                centerDialog.dismiss();
                return;
        }
    }
}
