package com.branorel.smart.base.dialog

/**
 * The name editor of the profile screen. Only its listener type is left: the profile screen's
 * UserProfileDialogCallback is declared as one.
 */
class EditTextDialog {
    interface OnTextConfirmListener
}
