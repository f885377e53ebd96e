package com.tallenex.digitoon.core.data.model

import com.tallenex.digitoon.core.utils.CalendarTool

/**
 * Returns an empty string when dateAdded is null.
 */
fun Comment.convertToPersianDate(): String {
    // dateAdded must be at least 10 characters long, or substring throws.
    return dateAdded?.let { date ->
        // Only the leading yyyy-MM-dd part is converted
        val gregoryDate = date.substring(0, 10)
        CalendarTool(gregoryDate).iranianDate
    }.orEmpty()
}
