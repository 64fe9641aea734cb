/*
 * Delays creating BloodSugarActivityViewModel until it is invoked. It then resolves the view model
 * through Koin for the stored owner, using the optional qualifier and parameters, and returns it
 * typed only as ViewModel.
 */
package com.branorel.smart.ui.home.bloodsugar

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BloodSugarViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        owner.getViewModel(BloodSugarActivityViewModel::class, qualifier, parameters)
}
