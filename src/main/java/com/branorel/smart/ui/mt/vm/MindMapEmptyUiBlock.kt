/*
 * Holds a UI block that takes a coroutine scope and does nothing with it.
 */
package com.branorel.smart.ui.mt.vm

import kotlinx.coroutines.CoroutineScope

val mindMapEmptyUiBlock: (CoroutineScope) -> Unit = {}
