/*
 * Routes a click to one of five static FriendHomeActivity handlers, picked by a mode fixed at
 * construction, passing the bound activity and the clicked view.
 */
package com.realsil.sdk.bbpro.listeners4;

import android.view.View;

import com.branorel.smart.ui.friends.FriendHomeActivity;

public final class FriendHomeClickListener implements View.OnClickListener {
    public final int mode;
    public final FriendHomeActivity activity;

    public FriendHomeClickListener(FriendHomeActivity friendHomeActivity, int i) {
        this.mode = i;
        this.activity = friendHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FriendHomeActivity.onDeleteFriendClick(this.activity, view);
                return;
            case 1:
                FriendHomeActivity.onStepListClick(this.activity, view);
                return;
            case 2:
                FriendHomeActivity.onShareClick(this.activity, view);
                return;
            case 3:
                FriendHomeActivity.onPhotoPickerClick(this.activity, view);
                return;
            // Mode 4 and any value outside 0 to 3 reach onLikeClick, so an out-of-range mode still
            // calls a handler rather than failing.
            default:
                FriendHomeActivity.onLikeClick(this.activity, view);
                return;
        }
    }
}
