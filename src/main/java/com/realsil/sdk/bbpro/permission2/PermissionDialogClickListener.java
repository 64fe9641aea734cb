/*
 * Dismisses the clicked dialog and then runs the held b task; the button index is ignored, so
 * every button does the same.
 */
package com.realsil.sdk.bbpro.permission2;

import android.content.DialogInterface;

import com.hjq.permissions.core.b;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final b task;

    public PermissionDialogClickListener(b task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.task.run();
    }
}
