/*
 * Supplies the TemperatureViewModel as a no-argument function. Each invoke resolves it through
 * Koin's getViewModel for the given lifecycle owner, with an optional qualifier and optional
 * parameters.
 */
package com.branorel.smart.ui.home.temperature

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TemperatureViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        owner.getViewModel(TemperatureViewModel::class, qualifier, function)
}
