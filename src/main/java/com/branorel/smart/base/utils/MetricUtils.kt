/*
 * Int extensions that convert between kilograms and pounds and round the product to the nearest
 * Int; for example, 70 kg becomes 154.32, which rounds to 154 lb.
 */
package com.branorel.smart.base.utils

import java.math.BigDecimal
import kotlin.math.roundToInt

/**
 * 千克转磅
 */
fun Int.kilogramsToPounds(): Int {
    val kg = BigDecimal(this * 2.2046226)
    return kg.toFloat().roundToInt()
}

/**
 * 磅转千克
 */
fun Int.poundsToKilograms(): Int {
    val kg = BigDecimal(this * 0.45359)
    return kg.toFloat().roundToInt()
}
