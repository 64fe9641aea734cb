/*
 * Supplies a ViewModel on demand: each invoke passes the FriendsRankingVM class, the stored
 * qualifier and parameter factory to owner.a and returns its result.
 */
package com.branorel.smart.ui.friends

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.branorel.smart.ui.friends.vm.FriendsRankingVM
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 朋友排行榜的ViewModel提供器
 */
class FriendRankingViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Nothing is cached here, so every call runs owner.a again.
     */
    override fun invoke(): ViewModel {
        return owner.a(
            FriendsRankingVM::class,
            qualifier,
            function
        )
    }
}
