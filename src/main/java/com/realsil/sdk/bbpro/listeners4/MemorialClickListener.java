/*
 * Routes a click to one of four static AddMemorialActivity handlers, picked by a mode fixed at
 * construction, passing the activity and the clicked view.
 */
package com.realsil.sdk.bbpro.listeners4;

import android.view.View;

import com.branorel.smart.ui.friends.AddMemorialActivity;

public final class MemorialClickListener implements View.OnClickListener {
    public final int mode;
    public final AddMemorialActivity activity;

    public MemorialClickListener(AddMemorialActivity addMemorialActivity, int i) {
        this.mode = i;
        this.activity = addMemorialActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AddMemorialActivity.onConfirmClick(this.activity, view);
                return;
            case 1:
                AddMemorialActivity.onDateClick(this.activity, view);
                return;
            case 2:
                AddMemorialActivity.onSaveClick(this.activity, view);
                return;
            // Mode 3 and any value outside 0 to 2 reach onDeleteClick, so a wrong mode triggers
            // the delete handler.
            default:
                AddMemorialActivity.onDeleteClick(this.activity, view);
                return;
        }
    }
}
