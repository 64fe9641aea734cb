package com.branorel.smart.base.dialog

/** Which button of a dialog was pressed, as its onAction hears it. */
enum class BlockId {
    OnConfirm,
    OnCancel
}
