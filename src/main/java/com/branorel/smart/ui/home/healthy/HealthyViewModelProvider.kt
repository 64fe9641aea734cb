/*
 * Supplies a HealthyViewModel to callers that expect a plain factory function, resolving it
 * through Koin against the stored lifecycle owner.
 */
package com.branorel.smart.ui.home.healthy

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.branorel.smart.ui.home.healthy.vm.HealthyViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * [HealthyFragment] 使用的 [HealthyViewModel] 提供者，通过 Koin 获取。
 */
class HealthyViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Each call uses the stored qualifier and parameters, either of which may be null; the
     * instance comes from the owner's ViewModel store.
     */
    override fun invoke(): ViewModel =
        owner.getViewModel<HealthyViewModel>(qualifier, parameters)
}
