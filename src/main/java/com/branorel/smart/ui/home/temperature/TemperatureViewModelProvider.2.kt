package com.branorel.smart.ui.home.temperature

import androidx.lifecycle.LifecycleOwner
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves the temperature view model through Koin, tied to the given owner, so it is
 * created only when first invoked.
 */
class TemperatureViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<TemperatureViewModel> {
    override fun invoke(): TemperatureViewModel {
        return owner.getViewModel(TemperatureViewModel::class, qualifier, parameters)
    }
}
