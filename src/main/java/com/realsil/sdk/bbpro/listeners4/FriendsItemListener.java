/*
 * Acts as both the item-click and item-child-click listener of a BaseQuickAdapter list on
 * FriendsFragment; m forwards to onFriendItemClick and n to onLikeCountClick.
 */
package com.realsil.sdk.bbpro.listeners4;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branorel.smart.ui.friends.FriendsFragment;

public final class FriendsItemListener implements OnItemChildClickListener, OnItemClickListener {
    public final FriendsFragment fragment;

    public FriendsItemListener(FriendsFragment friendsFragment) {
        this.fragment = friendsFragment;
    }

    @Override
    public void m(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        FriendsFragment.onFriendItemClick(this.fragment, baseQuickAdapter, view, i);
    }

    @Override
    public void n(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        FriendsFragment.onLikeCountClick(this.fragment, baseQuickAdapter, view, i);
    }
}
