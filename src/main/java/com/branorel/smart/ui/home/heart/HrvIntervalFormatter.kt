package com.branorel.smart.ui.home.heart

/**
 * Labels an interval: exactly 60 uses hourFormatter, and other multiples of 60 call
 * minutesFormatter(interval / 60), so 180 gives 3.
 */
fun format(
    interval: Int,
    secondsFormatter: (Int) -> String,
    minutesFormatter: (Int) -> String,
    hourFormatter: () -> String
): String {
    return when {
        interval == 60 -> hourFormatter()
        // Zero and negative multiples of 60 land here too, so 0 gives minutesFormatter(0).
        interval % 60 == 0 -> minutesFormatter(interval / 60)
        else -> secondsFormatter(interval)
    }
}
