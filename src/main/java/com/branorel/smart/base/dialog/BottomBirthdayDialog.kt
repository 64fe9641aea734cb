package com.branorel.smart.base.dialog

/**
 * The birthday picker of the profile screen. Only its listener type is left: the profile
 * screen's UserProfileDialogCallback is declared as one (the day picked is taken through
 * BottomYMDDialog's listener).
 */
class BottomBirthdayDialog {
    interface DialogSaveClickListener
}
