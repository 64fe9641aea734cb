/*
 * Holds the owner, qualifier and parameter factory until invoked. Then passes all three, together
 * with the HrvActivityViewModel class, to the owner's extension a, and returns that result as a
 * ViewModel.
 */
package com.branorel.smart.ui.home.heart

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Creates the [HrvActivityViewModel] through Koin for the activity's lazy view model.
 */
class HrvViewModelInitializer(
    private val viewModelStoreOwner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return viewModelStoreOwner.a(HrvActivityViewModel::class,qualifier,parameters)
    }
}
