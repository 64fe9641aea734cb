/*
 * Click listener that hands a FriendRankingActivity and its view binding to openLikeListFromHeader
 * in mode 0 or openLikeListFromIcon in any other mode.
 */
package com.realsil.sdk.bbpro.listeners4;

import android.view.View;

import com.branorel.smart.databinding.ActivityFriendsRankingBinding;
import com.branorel.smart.ui.friends.FriendRankingActivity;

public final class FriendRankingBindingListener implements View.OnClickListener {
    public final int mode;
    public final ActivityFriendsRankingBinding binding;
    public final FriendRankingActivity activity;

    /**
     * Unlike the sibling listeners, the binding comes first and the activity second, the same
     * order the two static handlers take.
     */
    public FriendRankingBindingListener(ActivityFriendsRankingBinding activityFriendsRankingBinding, FriendRankingActivity friendRankingActivity, int i) {
        this.mode = i;
        this.binding = activityFriendsRankingBinding;
        this.activity = friendRankingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 selects the header handler, so 1, 2 or any other value reaches the icon
        // handler.
        switch (this.mode) {
            case 0:
                FriendRankingActivity friendRankingActivity = this.activity;
                FriendRankingActivity.openLikeListFromHeader(this.binding, friendRankingActivity, view);
                return;
            default:
                FriendRankingActivity friendRankingActivity2 = this.activity;
                FriendRankingActivity.openLikeListFromIcon(this.binding, friendRankingActivity2, view);
                return;
        }
    }
}
