/*
 * Declares a marker interface with no members for dialog dismissal.
 */
package com.branorel.smart.ui.mine.chat.dialog

interface OnDialogDismissListener
