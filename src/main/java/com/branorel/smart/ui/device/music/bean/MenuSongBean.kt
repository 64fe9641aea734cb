package com.branorel.smart.ui.device.music.bean

/**
 * A playlist: its name and number (on the ring's list [title] and [startOffset], in the phone's
 * list [menuName] and [menuId]).
 */
class MenuSongBean(
    var title: String = "",
    var startOffset: Int = 0,
) {
    var menuName: String
        get() = title
        set(value) {
            title = value
        }

    var menuId: Int
        get() = startOffset
        set(value) {
            startOffset = value
        }
}
