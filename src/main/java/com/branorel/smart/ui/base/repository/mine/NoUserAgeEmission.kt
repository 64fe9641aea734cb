package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

// Start handler of the user age flow; intentionally emits nothing.
internal suspend fun FlowCollector<Int>.noUserAgeEmission() {}
