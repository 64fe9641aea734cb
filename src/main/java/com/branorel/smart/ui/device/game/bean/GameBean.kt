package com.branorel.smart.ui.device.game.bean

/**
 * A game of the list: its title, the page that runs it and its icon.
 */
data class GameBean(val name: String, val url: String, val iconUrl: String)
