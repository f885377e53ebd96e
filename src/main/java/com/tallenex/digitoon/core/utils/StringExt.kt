package com.tallenex.digitoon.core.utils

import android.util.Base64
import androidx.compose.ui.graphics.Color
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"
private const val ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩"

/**
 * Replaces the digits 0-9 with Persian digits; other characters stay.
 */
fun String.convertToPersianNumbers(): String =
    map { if (it in '0'..'9') PERSIAN_DIGITS[it - '0'] else it }.joinToString("")

/**
 * Replaces Persian and Arabic digits with 0-9; other characters stay.
 */
fun String.convertToEnglishNumbers(): String = map {
    val persian = PERSIAN_DIGITS.indexOf(it)
    val arabic = ARABIC_DIGITS.indexOf(it)
    when {
        // indexOf gives -1 for a non-digit. A match's index is its value, so '0' plus the index is
        // the ASCII digit.
        persian >= 0 -> '0' + persian
        arabic >= 0 -> '0' + arabic
        else -> it
    }
}.joinToString("")

/**
 * AES (ECB, PKCS5 padding) with the MD5 of key as the 128-bit key, in Base64 with line breaks, as
 * the server's tokens expect.
 */
fun String.encryptByAES(key: String): String {
    // toByteArray uses UTF-8, and MD5 always yields 16 bytes, hence the 128-bit AES key.
    val secret = SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.toByteArray()), "AES")
    // With ECB, the same text and key always give the same output.
    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, secret)
    // Base64.DEFAULT wraps every 76 characters and ends with a newline, which callers receive too.
    return Base64.encodeToString(cipher.doFinal(toByteArray()), Base64.DEFAULT)
}

/**
 * Reads the server's "yyyy-MM-dd'T'HH:mm:ss" or "yyyy-MM-dd" dates; null when neither fits.
 */
fun String.convertToDate(): Date? = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd").firstNotNullOfOrNull {
    // The date-time pattern goes first because parse ignores trailing text, so "yyyy-MM-dd" would
    // accept a timestamp and drop its time. Parsing is lenient and uses the device time zone.
    runCatching { SimpleDateFormat(it, Locale.US).parse(this) }.getOrNull()
}

/**
 * "#RRGGBB" or "#AARRGGBB" as a Color.
 */
fun String.getColor(): Color = Color(android.graphics.Color.parseColor(this))

/**
 * Splits at the first delimiter: "a=b" gives ("a", "b"), "a" gives ("a", "").
 */
fun String.toPair(delimiter: String): Pair<String, String> =
    substringBefore(delimiter) to substringAfter(delimiter, "")

/**
 * Seconds as m:ss, e.g. 65 gives "1:05".
 */
fun formatTime(seconds: Long): String = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)

/**
 * The test tag of a list item that shows the thing with this id.
 */
fun tagForItem(id: Int?): String = "item_$id"
