/*
 * Supplies a DeviceSettingViewModel on demand: each invoke passes the DeviceSettingViewModel
 * class, the stored qualifier and parameters to a on the stored owner, then returns its result.
 */
package com.branorel.smart.ui.device

import androidx.lifecycle.LifecycleOwner
import com.branorel.smart.ui.device.vm.DeviceSettingViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DeviceSettingViewModelProvider(

    private val owner: LifecycleOwner,

    private val qualifier: Qualifier?,

    private val parameters: (ParametersDefinition?)

) : Function0<DeviceSettingViewModel> {

    override fun invoke(): DeviceSettingViewModel {

        return owner.a(DeviceSettingViewModel::class, qualifier, parameters)

    }

}
