/*
 * An empty class with no fields; its type alone carries meaning.
 */
package com.branorel.smart.ui.home.muslim.bean

class RefreshCalcTypeEvent()
