package com.branorel.smart.ui.base.util

/**
 * The day records keep their slots and values as comma-separated integers ("3,4,7"); these read
 * and write them.
 */
fun parseIntArray(text: String?): IntArray =
    text?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.toIntArray() ?: IntArray(0)

fun decodeArray(text: String?): IntArray = parseIntArray(text)

fun IntArray.joinIntArray(): String = joinToString(",")

fun List<Int>.encodeList(): String = joinToString(",")

/** The same list, cleaned of blanks and stray characters, as the server takes it. */
fun formatValue(text: String?): String = parseIntArray(text).joinIntArray()

fun IntArray.encodeArray(): String = joinIntArray()

/** "3,4,7" as a list of ints, as the server takes them. */
fun splitToList(text: String?): MutableList<Int> = parseIntArray(text).toMutableList()

fun List<Int>.listToString(): String = joinToString(",")

fun String?.toIntArray(): IntArray = parseIntArray(this)

fun formatIntArray(ints: IntArray): String = ints.joinIntArray()

fun String?.stringToIntArray(): IntArray = parseIntArray(this)

/** A day's counts ("0,12,3") as ints. */
fun String?.countsToIntArray(): IntArray = parseIntArray(this)

/** A workout's heart rates, one a minute, as they are stored ("96,101,99"). */
fun joinRates(rates: List<Int>): String = rates.joinToString(",")

fun parseRates(text: String?): IntArray = parseIntArray(text)

fun parseRateList(text: String?): List<Int> = parseIntArray(text).toList()
