/*
 * Routes a click to one of five static FriendsFragment handlers, picked by a mode fixed at
 * construction, passing the fragment and the clicked view.
 */
package com.realsil.sdk.bbpro.listeners4;

import android.view.View;

import com.branorel.smart.ui.friends.FriendsFragment;

public final class FriendsClickListener implements View.OnClickListener {
    public final int mode;
    public final FriendsFragment fragment;

    public FriendsClickListener(FriendsFragment friendsFragment, int i) {
        this.mode = i;
        this.fragment = friendsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FriendsFragment.openLogin(this.fragment, view);
                return;
            case 1:
                FriendsFragment.onShareClick(this.fragment, view);
                return;
            case 2:
                FriendsFragment.openInviteList(this.fragment, view);
                return;
            case 3:
                FriendsFragment.openLikeList(this.fragment, view);
                return;
            // Mode 4 and any value outside 0 to 3 reach openMineHome rather than failing.
            default:
                FriendsFragment.openMineHome(this.fragment, view);
                return;
        }
    }
}
