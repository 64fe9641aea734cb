package com.branorel.smart.ui.plate.bean

/** A row of the DIY face's tag lists (the data it shows, the needle pictures); a selected one is highlighted. */
class WatchFaceTag(val name: String, var selected: Boolean = false)
