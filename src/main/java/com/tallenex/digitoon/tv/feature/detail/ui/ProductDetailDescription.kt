/*
 * Shows a product's summary block: a bold white heading from string resources, then an
 * ExpandableText holding the product's text, with show-more and show-less labels in orange. One
 * remembered focus flag connects the two parts. The focus callback in the modifier passed as
 * expandTextModifier writes the flag, and the text colour reads it. The text is orange while that
 * node has focus and white otherwise.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.common.product.ExpandableText
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.detail.R

@Composable
fun ProductDetailDescription(modifier: Modifier, product: Product) {
    // Kept across recompositions, so each focus change recomposes this function with the new text
    // colour. It starts as false again if the block leaves composition and comes back.
    var textFocused by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.product_summary),
            modifier = Modifier,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = digitoonTypography.titleSmall
        )

        // onFocusChanged is placed before focusable so that it reports that focusable node's own
        // focus changes. In the reverse order it would not see them.
        ExpandableText(
            modifier = Modifier.padding(top = 15.dp),
            expandTextModifier = Modifier.onFocusChanged { textFocused = it.isFocused }.focusable(),
            style = digitoonTypography.bodyMedium.copy(lineHeight = 24.sp),
            showMoreText = stringResource(R.string.show_more),
            showMoreStyle = SpanStyle(color = orange, fontWeight = FontWeight.W500),
            showLessText = stringResource(R.string.show_less),
            showLessStyle = SpanStyle(color = orange, fontWeight = FontWeight.W500),
            textAlign = TextAlign.Start,
            // Falls back to the short description when the full one is missing
            text = if (!product.description.isNullOrEmpty()) {
                // The condition already rules out null, so the elvis only satisfies the nullable
                // type. For example, a description of "Story" yields "Story".
                product.description ?: ""
            } else {
                // Reached when description is null or empty. For example, a description of "" and
                // a null shortDescription give an empty string.
                product.shortDescription ?: ""
            },
            fontWeight = FontWeight.Normal,
            textColor = if (textFocused) orange else Color.White
        )
    }
}
