// Stand-in for com.batoulapps.adhan2.data.DateComponents (adhan2 is not served here; see
// ../PrayerTimes.kt): a calendar date, month 1 to 12.
package com.batoulapps.adhan2.data

data class DateComponents(val year: Int, val month: Int, val day: Int)
