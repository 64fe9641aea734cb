/*
 * Supplies a DeviceViewModel on demand: each invoke passes the DeviceViewModel class, the stored
 * qualifier and parameters to a on the stored owner, then returns its result.
 */
package com.branorel.smart.ui.device

import androidx.lifecycle.LifecycleOwner
import com.branorel.smart.ui.device.vm.DeviceViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DeviceViewModelProvider(

    private val owner: LifecycleOwner,

    private val qualifier: Qualifier?,

    private val parameters: (ParametersDefinition?)

) : Function0<DeviceViewModel> {

    override fun invoke(): DeviceViewModel {

        return owner.a(DeviceViewModel::class, qualifier, parameters)

    }

}
