/*
 * Deferred ViewModel supplier. Each call asks Koin for the TemperatureViewModel tied to the owner,
 * using the stored qualifier and parameters, so nothing is resolved until the function is invoked.
 */
package com.branorel.smart.ui.home.temperature

import androidx.lifecycle.LifecycleOwner

import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelFactory(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<TemperatureViewModel> {
    override fun invoke(): TemperatureViewModel {
        return owner.getViewModel<TemperatureViewModel>(qualifier, parameters)
    }
}
