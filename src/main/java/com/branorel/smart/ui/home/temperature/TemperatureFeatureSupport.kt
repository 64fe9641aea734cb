/*
 * Keeps at most one temperature entry in a slot-keyed item map, picking slot 21 or 13 from two
 * flags.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.ui.home.drag.helper.ItemEntity

internal object TemperatureFeatureSupport {

    fun isFirstWithoutSecond(first: Boolean, second: Boolean): Boolean {
        return first && !second
    }

    /**
     * temperature 槽位 13 与 21 互斥，最多只能保留一个。
     */
    fun resolveTemperatureEntry(
        items: MutableMap<Int, ItemEntity>,
        first: Boolean,
        second: Boolean,
        createEntry: ((Int) -> ItemEntity?)? = null
    ) {
        // Second wins when both flags are true, so true/true gives 21.
        val modelType = when {
            second -> 21
            first -> 13
            else -> null
        }

        // Both slots are cleared up front, so with neither flag set the map ends with neither.
        val firstEntry = items.remove(13)
        val secondEntry = items.remove(21)

        // Reuses the target slot's entry, else copies the other slot's entry with the new
        // modelType, else asks createEntry; if all are null the slot stays empty.
        val preferred = when (modelType) {
            13 -> firstEntry ?: secondEntry?.copy(
                modelType = 13
            ) ?: createEntry?.invoke(13)

            21 -> secondEntry ?: firstEntry?.copy(
                modelType = 21
            ) ?: createEntry?.invoke(21)

            else -> null
        }

        if (preferred != null && modelType != null) {
            items[modelType] = preferred
        }
    }
}
