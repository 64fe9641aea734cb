package com.branorel.smart.ui.home.muslim

/**
 * Where the offset dialog's choice goes: the prayer reminder screen that opened it, and whether
 * the value is the prayer's offset (true) or the reminder's advance (false).
 */
class ShowScreenDialogResult(val activity: MuslimTimerSettingActivity, val offsetMode: Boolean)
