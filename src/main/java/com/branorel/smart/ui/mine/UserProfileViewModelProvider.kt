/*
 * Resolves UserProfileViewModel through Koin for the owner on each call, passing on the optional
 * qualifier and parameters, so it fits wherever a () -> ViewModel factory is expected.
 */
package com.branorel.smart.ui.mine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.branorel.smart.ui.mine.ucenter.UserProfileViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserProfileViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        owner.getViewModel(UserProfileViewModel::class, qualifier, parameters)
}
