/*
 * Holds a mutable integer type together with a start flag.
 */
package com.branorel.smart.ui.home.healthy.bean

class MeasureBean(var type: Int, var start: Boolean)
