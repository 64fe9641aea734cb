/*
 * Converts between integer collections and comma-separated text. The two joiners write the values
 * with no trailing comma. Of the two parsers, one is lenient and one is strict.
 */
package com.branorel.smart.ui.base.util

import android.text.TextUtils

import java.util.ArrayList

fun joinInts(ints: IntArray): String {
    if (ints.isEmpty()) return ""
    val builder = StringBuilder()
    for (id in ints) {
        builder.append(id).append(",")
    }
    // Dropping the last character removes the trailing comma, so [1, 2, 3] builds "1,2,3," and
    // returns "1,2,3".
    return builder.toString().substring(0, builder.length - 1)
}

fun joinIntList(intArray: List<Int>): String {
    if (intArray.isEmpty()) return ""
    val builder = StringBuilder()
    for (i in intArray.indices) {
        builder.append(intArray[i]).append(",")
    }
    return builder.toString().substring(0, builder.length - 1)
}

/**
 * Parses comma-separated numbers, ignoring whitespace and square brackets around each item.
 */
fun parseIntList(content: String): IntArray {
    // Non-numeric items are skipped and decimals are truncated toward zero, so "[2.9], x" gives
    // [2].
    if (content.isEmpty()) return IntArray(0)
    return content.trim { it <= ' ' }
            .split(",").mapNotNull { it.trim { s -> s <= ' ' || s == '[' || s == ']' }.toDoubleOrNull()?.toInt() }.toIntArray()
}

/**
 * Any item with spaces or brackets, or one that is not an integer, throws NumberFormatException.
 */
fun splitToIntList(content: String): ArrayList<Int> {
    if (TextUtils.isEmpty(content)) return ArrayList()
    return content.trim { it <= ' ' }
            .split(",").map { it.toInt() }
            .fold(ArrayList()) { acc, i -> acc.apply { add(i) } }
}
