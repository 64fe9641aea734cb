/*
 * Resolves a DeviceViewModel through Koin for the owner each time it is invoked, passing on the
 * optional qualifier and parameters, so it can serve wherever a () -> ViewModel factory is
 * expected.
 */
package com.branorel.smart.ui.mine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.branorel.smart.ui.device.vm.DeviceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeviceViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        owner.getViewModel(DeviceViewModel::class, qualifier, parameters)
}
