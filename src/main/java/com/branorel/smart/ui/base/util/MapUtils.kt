package com.branorel.smart.ui.base.util

/** Map helpers of the sync (SyncSleepDetailCollector). */
object MapUtils {

    /** The same entries ordered by value, smallest first (equal values keep their order). */
    fun <K, V : Comparable<V>> sortMapByValue(map: Map<K, V>): LinkedHashMap<K, V> =
        map.entries.sortedBy { it.value }.associateTo(LinkedHashMap()) { it.key to it.value }
}
