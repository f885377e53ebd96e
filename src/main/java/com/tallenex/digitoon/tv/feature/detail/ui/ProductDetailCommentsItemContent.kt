/*
 * Lays out the body of a comment card at a fixed 200 by 140 dp on a purple-navy background. It
 * stacks up to three lines of comment text, a white divider, and a row holding the author's round
 * avatar and name. These sit in one column with SpaceAround, so any leftover height is split
 * evenly around the three children.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.tallenex.digitoon.core.data.model.Comment
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.purpleNavy

/**
 * The BoxScope receiver means callers must invoke this from a box content lambda, as the focusable
 * card's content does. The alignment used below comes from the inner Column instead.
 */
@Composable
internal fun BoxScope.ProductDetailCommentsItemContent(
    comment: Comment
) {

    Column(
        modifier = Modifier
            .width(200.dp)
            .height(140.dp)
            .background(color = purpleNavy),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        // A null comment text shows as an empty string. The text is capped at three lines and a
        // fixed 45 dp height, with an ellipsis where it is cut. The explicit fontSize and
        // fontWeight take precedence over the matching values in bodySmall.
        Text(
            text = comment.commentText.orEmpty(),
            modifier = Modifier
                .height(45.dp)
                .align(Alignment.Start)
                .padding(
                    top = 8.dp,
                    start = 10.dp,
                    end = 8.dp
                ),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = digitoonTypography.bodySmall
        )

        // The 24 dp top padding pushes the 1 dp line away from the text above it. The side padding
        // keeps it 10 dp in from each edge of the card.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 10.dp,
                    top = 24.dp,
                    end = 10.dp
                ),
            thickness = 1.dp,
            color = Color.White
        )

        Row(
            modifier = Modifier
                .padding(
                    start = 8.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads the avatar from userAvatar asynchronously and clips it to a 35 dp circle.
            // ContentScale.Fit keeps the whole image inside that circle rather than cropping it.
            AsyncImage(
                model = comment.userAvatar,
                contentDescription = "User Avatar",
                modifier = Modifier
                    .size(35.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Fit
            )

            // An empty user name falls back to a generic label; a missing one shows nothing
            Text(
                text = comment.user?.ifEmpty { "کاربر" }.orEmpty(),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = Color.White,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = digitoonTypography.labelSmall
            )
        }
    }

}
