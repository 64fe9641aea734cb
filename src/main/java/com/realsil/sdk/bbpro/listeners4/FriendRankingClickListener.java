/*
 * Routes a click to one of three static FriendRankingActivity handlers, picked by a mode fixed at
 * construction, passing the activity and the clicked view.
 */
package com.realsil.sdk.bbpro.listeners4;

import android.view.View;

import com.branorel.smart.ui.friends.FriendRankingActivity;

public final class FriendRankingClickListener implements View.OnClickListener {
    public final int mode;
    public final FriendRankingActivity activity;

    public FriendRankingClickListener(FriendRankingActivity friendRankingActivity, int i) {
        this.mode = i;
        this.activity = friendRankingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FriendRankingActivity.onShareClick(this.activity, view);
                return;
            case 1:
                FriendRankingActivity.openInviteList(this.activity, view);
                return;
            // Mode 2 and any value other than 0 or 1 open the user's own home page through
            // openMineHome.
            default:
                FriendRankingActivity.openMineHome(this.activity, view);
                return;
        }
    }
}
