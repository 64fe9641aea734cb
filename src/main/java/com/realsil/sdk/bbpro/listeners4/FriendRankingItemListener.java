/*
 * Acts as both the item-click and item-child-click listener of a BaseQuickAdapter list on
 * FriendRankingActivity; m forwards the adapter, view and position to openFriendHome and n to
 * onLikeNumClick.
 */
package com.realsil.sdk.bbpro.listeners4;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branorel.smart.ui.friends.FriendRankingActivity;

public final class FriendRankingItemListener implements OnItemChildClickListener, OnItemClickListener {
    public final FriendRankingActivity activity;

    public FriendRankingItemListener(FriendRankingActivity friendRankingActivity) {
        this.activity = friendRankingActivity;
    }

    @Override
    public void m(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The adapter and int are forwarded unchanged, so the activity handler is the one that
        // looks up the item.
        FriendRankingActivity.openFriendHome(this.activity, baseQuickAdapter, view, i);
    }

    @Override
    public void n(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        FriendRankingActivity.onLikeNumClick(this.activity, baseQuickAdapter, view, i);
    }
}
