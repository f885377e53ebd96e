package com.tallenex.digitoon.core.utils

import java.util.Locale

/**
 * Converts a Gregorian "yyyy-MM-dd" date to the Iranian (Jalali) calendar.
 */
class CalendarTool(gregorianDate: String) {
    /**
     * The Iranian date as "yyyy/MM/dd".
     */
    val iranianDate: String

    init {
        // The date must be three '-' separated numbers. A part that isn't a number throws
        // NumberFormatException, and fewer than three parts throw too.
        val (gy, gm, gd) = gregorianDate.split("-").map { it.toInt() }
        val monthStarts = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
        // From March on, gy + 1 makes the leap-day terms count this year's 29 February.
        val leapYear = if (gm > 2) gy + 1 else gy
        // Days counted so that Iranian years follow their 33-year cycles of 12053 days.
        var days = 355666 + 365 * gy + (leapYear + 3) / 4 - (leapYear + 99) / 100 +
            (leapYear + 399) / 400 + gd + monthStarts[gm - 1]
        // For 2024-03-20, days is 1094997. Then 90 cycles give jy 1375, and 7 four-year blocks
        // give 1403 with days 0, so the result is 1403/01/01.
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        // The first six months have 31 days (186 in all), and the rest have 30.
        val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
        val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
        iranianDate = String.format(Locale.US, "%04d/%02d/%02d", jy, jm, jd)
    }
}
