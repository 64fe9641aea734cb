/*
 * Holds a UI block that ignores its coroutine scope and shows the meeting_33 string as a toast.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.R
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.showToast

import kotlinx.coroutines.CoroutineScope

val mindMapToastUiBlock: (CoroutineScope) -> Unit = {
    getStringRes(R.string.meeting_33).showToast(0)
}
