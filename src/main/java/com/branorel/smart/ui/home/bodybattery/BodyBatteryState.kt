/*
 * Enumerates seven body battery states; their ordinals follow declaration order, starting at
 * NO_DATA.
 */
package com.branorel.smart.ui.home.bodybattery

enum class BodyBatteryState {
    NO_DATA,
    VALID,
    SLEEP_PENDING,
    ESTIMATED_NO_MAIN_SLEEP,
    FROZEN,
    EXPIRED,
    LEARNING
}
