package com.branorel.smart

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The Koin definitions that the screens' viewModel() and getViewModel() resolve, one section a
 * part of the app.
 */
val appModules = listOf(
    // base layer
    module {
    },

    // data layer
    module {
    },

    // device link
    module {
        viewModel { com.branorel.smart.ui.device.vm.DeviceViewModel() }
        viewModel { com.branorel.smart.ui.device.connect.DeviceBindViewModel() }
        viewModel { com.branorel.smart.ui.device.remind.longsit.LongSitViewModel() }
    },

    // health screens A
    module {
    },

    // health screens B
    module {
    },

    // friends and mine
    module {
    },

    // meetings and watch faces
    module {
        single { com.branorel.smart.ui.base.repository.watchface.WatchFaceRepository() }
        viewModel { com.branorel.smart.ui.plate.market.WatchMarketViewModel(get()) }
        viewModel { com.branorel.smart.ui.plate.market.WatchFaceInstallViewModel(get()) }
        viewModel { com.branorel.smart.ui.plate.vm.PlateFragmentViewModel(get()) }
    },
)
