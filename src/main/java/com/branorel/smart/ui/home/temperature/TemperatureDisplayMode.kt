package com.branorel.smart.ui.home.temperature

/**
 * Which temperature a screen shows: the skin's as the ring reads it, or the body's estimated from
 * it. [value] is the name passed between screens in "extra_temperature_mode".
 */
enum class TemperatureDisplayMode(val value: String) {
    SKIN("skin"),
    BODY("body");

    /** The kind a manual reading of this mode is stored under (0 stands for every kind). */
    fun toManualTemperatureType(): Int = if (this == SKIN) 1 else 2

    companion object {
        /** The mode named [value]; anything else (or none) is the skin's. */
        @JvmStatic
        fun fromString(value: String?): TemperatureDisplayMode =
            values().firstOrNull { it.value == value } ?: SKIN
    }
}
