package com.branorel.smart.base.dialog.bean

/**
 * One day of a weekly repeat: its name and whether the reminder repeats on it (checked and
 * selected are the same flag, under the two names the screens use).
 */
class WeekRepeat(var name: String, var checked: Boolean) {
    var selected: Boolean
        get() = checked
        set(value) {
            checked = value
        }
}
