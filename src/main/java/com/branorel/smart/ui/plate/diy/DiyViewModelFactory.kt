/*
 * Wraps a LifecycleOwner, an optional Qualifier and an optional parameter supplier in a
 * no-argument function that hands them to a on every call and returns the resulting
 * DiyWatchFaceViewModel.
 */
package com.branorel.smart.ui.plate.diy

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DiyViewModelFactory(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
): () -> DiyWatchFaceViewModel {
    override fun invoke(): DiyWatchFaceViewModel {
        // Each argument is passed on unchanged, so a null qualifier or supplier reaches a as null.
        return a<DiyWatchFaceViewModel>(
            owner,
            DiyWatchFaceViewModel::class,
            qualifier,
            function
        )
    }
}
