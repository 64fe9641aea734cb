/*
 * Supplies a BloodOxygenViewModel through Koin's getViewModel, scoped to the given lifecycle
 * owner, and passes on the optional qualifier and parameter factory unchanged.
 */
package com.branorel.smart.ui.home.bloodoxgen

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BloodOxygenViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BloodOxygenViewModel {

    override fun invoke(): BloodOxygenViewModel {
        return owner.getViewModel(BloodOxygenViewModel::class, qualifier, parameters)
    }
}
