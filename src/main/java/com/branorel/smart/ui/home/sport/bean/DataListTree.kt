package com.branorel.smart.ui.home.sport.bean

/**
 * One group of the month's sport list: its title (the day) and the records under it.
 */
class DataListTree(val title: String, val children: List<Any>)
