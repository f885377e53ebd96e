/*
 * Formats product stats as display strings: view counts with K/M suffixes and an average score as
 * a percentage.
 */
package com.tallenex.digitoon.core.utils

import com.tallenex.digitoon.core.data.model.CommentsSummery
import kotlin.math.abs

fun addTotalViewSuffix(totalView: Int): String {
    // Integer division truncates, so 1,250,000 gives "1M", 1,999 gives "1K" and 999 stays "999".
    return if (abs(totalView.div(1000000)) >= 1) totalView.div(1000000).toString() + "M" else {
        if (abs(totalView.div(1000)) >= 1) totalView.div(1000).toString() + "K" else totalView.toString()
    }

}

fun convertScoreToRatingPercentage(scoreSummary: List<CommentsSummery>): String {
    try {
        var weightedScoreSum = 0;
        scoreSummary.forEach {
            weightedScoreSum += ((it.score ?: 0) * (it.count ?: 0))
        }
        // A zero total count gives 0/0.0, which is NaN, hence "0%".
        var avg = weightedScoreSum / scoreSummary.sumOf { it.count ?: 0 }.toDouble()
        if (avg.isNaN()) return "0%"
        // Scores are out of 5, so multiplying by 20 gives a percentage
        return (String.format("%.2f", (avg) * 20)) + "%"

    } catch (t: Throwable) {
        return "0" + "%"
    }
}
