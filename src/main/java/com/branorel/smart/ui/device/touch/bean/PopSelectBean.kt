/*
 * Holds one option of a pop-up list: its label, its position and whether it is selected.
 */
package com.branorel.smart.ui.device.touch.bean

class PopSelectBean(
    val text:String,
    val position:Int,
    val select:Boolean
) {
    /**
     * Equality compares all three fields, so two beans at the same position differ when only
     * select changes; hashCode mixes the same fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopSelectBean) return false
        return position == other.position && text == other.text && select == other.select
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (if (select) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PopSelectBean(position=$position, text=$text, select=$select)"
    }
}
