/*
 * Pairs a QLanguageType with a mutable checked flag, initially false.
 */
package com.branorel.smart.ui.mt.model

data class SelectLanguageModel(
    val language: QLanguageType,
    var checked: Boolean = false
)
