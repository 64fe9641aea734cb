/*
 * Extension that emits nothing to the firmware info collector and returns Unit at once.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.home.healthy.bean.DFUInformationBean
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<DFUInformationBean>.emitNothingFirmwareInfo() = Unit
