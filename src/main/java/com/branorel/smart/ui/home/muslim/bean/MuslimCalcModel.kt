/*
 * Holds a title, an optional subtitle and a selection flag that can change.
 */
package com.branorel.smart.ui.home.muslim.bean

class MuslimCalcModel(
    val title: String,
    val subtitle: String?,
    var selected: Boolean
) {
    constructor(title: String) : this(title, "", false)
}
