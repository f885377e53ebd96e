/*
 * Text that is cut to collapsedMaxLine lines until the user expands it. Two remembered flags drive
 * it: isExpanded, which a click toggles, and isOverflowing, which text layout reports. Together
 * they choose the line limit and the suffix. Expanded text always gets the show-less suffix.
 * Collapsed text gets the show-more suffix only once an overflow has been seen.
 */
package com.tallenex.digitoon.tv.common.product

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.tv.material3.Text

/**
 * Text cut to collapsedMaxLine lines with a "show more" link; clicking the text expands it and
 * then offers "show less".
 */
@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    expandTextModifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    fontWeight: FontWeight? = null,
    textColor: Color = Color.White,
    textAlign: TextAlign? = null,
    collapsedMaxLine: Int = 3,
    showMoreText: String = "",
    showMoreStyle: SpanStyle = SpanStyle(),
    showLessText: String = "",
    showLessStyle: SpanStyle = SpanStyle(),
) {
    var isExpanded by remember { mutableStateOf(false) }
    // Only onTextLayout sets this, and only while the text is collapsed. It is never reset to
    // false, so a 5-line text under a limit of 3 keeps its show-more suffix after it is expanded
    // and collapsed again.
    var isOverflowing by remember { mutableStateOf(false) }
    Box(modifier) {
        Text(
            text = buildAnnotatedString {
                append(text)
                if (isExpanded) {
                    // The leading space keeps the suffix apart from the last word of the text.
                    withStyle(showLessStyle) { append(" $showLessText") }
                } else if (isOverflowing) {
                    withStyle(showMoreStyle) { append(" $showMoreText") }
                }
            },
            modifier = expandTextModifier
                .clickable { isExpanded = !isExpanded }
                .animateContentSize(),
            color = textColor,
            fontWeight = fontWeight,
            textAlign = textAlign,
            style = style,
            maxLines = if (isExpanded) Int.MAX_VALUE else collapsedMaxLine,
            onTextLayout = { if (!isExpanded) isOverflowing = isOverflowing || it.hasVisualOverflow },
        )
    }
}
