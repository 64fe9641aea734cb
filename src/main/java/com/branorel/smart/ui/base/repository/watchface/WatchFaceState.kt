/*
 * Passes items, errorRes and isFinish unchanged to BaseViewModel.UiState, defaulting to null, 0
 * and false.
 */
package com.branorel.smart.ui.base.repository.watchface

import com.branorel.smart.ui.base.BaseViewModel

class WatchFaceState<T>(items: T? = null, errorRes: Int = 0, isFinish: Boolean = false) : BaseViewModel.UiState<T>(items, errorRes, isFinish)
