/*
 * Builds " X " plus the count, not the score, in Persian digits; a null count yields the text
 * null.
 */
package com.tallenex.digitoon.core.data.model

import com.tallenex.digitoon.core.utils.convertToPersianNumbers

fun CommentsSummery.getStringScore() = " X ${count.toString().convertToPersianNumbers()}"
