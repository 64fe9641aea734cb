package com.branorel.smart.ui.home.drag.helper

/**
 * Listener for manual initiation of a drag.
 */
interface OnStartDragListener {
}
