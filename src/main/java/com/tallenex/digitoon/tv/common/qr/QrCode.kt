/*
 * Draws content as a QR code in Compose. ZXing encodes the content into a BitMatrix, and remember
 * keys it on content, so it is encoded again only when the content changes. Asking for a 0×0 size
 * gives the smallest matrix, with one cell per module and a quiet zone one module wide. A Canvas
 * scales the cells to fit, and the logo sits on a white square in the centre.
 */
package com.tallenex.digitoon.tv.common.qr

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * content as a QR code (high error correction, so the logo in the middle leaves it readable).
 */
@Composable
fun QrCode(modifier: Modifier = Modifier, content: String, @DrawableRes logo: Int) {
    val matrix = remember(content) {
        QRCodeWriter().encode(
            content, BarcodeFormat.QR_CODE, 0, 0,
            mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 1)
        )
    }
    Box(modifier, contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            // A square cell is sized to fit both dimensions. For example, a 25-cell matrix on a
            // 300×200 area gives min(12, 8), so 8 px cells. Drawing starts at the top-left, so any
            // spare space falls to the right or bottom.
            val cell = minOf(size.width / matrix.width, size.height / matrix.height)
            for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
                // Only set cells are drawn, and the cells left unset show whatever lies beneath
                // the canvas.
                if (matrix[x, y]) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
            }
        }
        // The logo covers the centre cells, and the high error-correction level lets scanners
        // recover what it hides.
        Image(
            painter = painterResource(logo),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.22f)
                .aspectRatio(1f)
                .background(Color.White)
        )
    }
}
