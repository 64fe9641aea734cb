/*
 * Forwards single-item selections from a WeekDayAdapter to FriendHomeActivity with the activity,
 * its view binding, the position and the selected flag. Mode 0 goes to onWeekTagSelectedForOther
 * and any other mode to onWeekTagSelectedForMine.
 */
package com.realsil.sdk.bbpro.listeners4;

import com.branorel.smart.databinding.ActivityFriendsHomeBinding;
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter;
import com.branorel.smart.ui.friends.FriendHomeActivity;

public final class FriendHomeSelectListener implements WeekDayAdapter.OnItemSingleSelectListener {
    public final int mode;
    public final FriendHomeActivity activity;
    public final ActivityFriendsHomeBinding binding;

    public FriendHomeSelectListener(FriendHomeActivity friendHomeActivity, ActivityFriendsHomeBinding activityFriendsHomeBinding, int i) {
        this.mode = i;
        this.activity = friendHomeActivity;
        this.binding = activityFriendsHomeBinding;
    }

    /**
     * Position and flag are passed through as received; this class does not check the position
     * against the adapter's size.
     */
    @Override
    public final void onItemSingleSelect(int position, boolean selected) {
        switch (this.mode) {
            case 0:
                FriendHomeActivity.onWeekTagSelectedForOther(this.activity, this.binding, position, selected);
                return;
            default:
                FriendHomeActivity.onWeekTagSelectedForMine(this.activity, this.binding, position, selected);
                return;
        }
    }
}
