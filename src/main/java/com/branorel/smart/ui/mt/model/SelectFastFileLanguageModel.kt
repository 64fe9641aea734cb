/*
 * Pairs a FastLanguageType with a mutable selection flag that starts unchecked.
 */
package com.branorel.smart.ui.mt.model

data class SelectFastFileLanguageModel(val language: FastLanguageType,
                                   var checked: Boolean = false)
