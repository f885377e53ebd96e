/*
 * Shows the comment held in a MutableState that the caller owns. It renders nothing while that
 * state is null. It lays out an avatar and name row, a divider, the full scrollable text and a
 * close button. The button clears the same state, so this composable both reads and ends the
 * dialog's content.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.tallenex.digitoon.core.data.model.Comment
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.common.theme.purpleNavy

/**
 * The body of the comment dialog: the whole text of the selected comment, its writer and a close
 * button. Closing clears the selected comment, which removes the dialog.
 */
@Composable
fun CommentDialogContent(comment: MutableState<Comment?>) {
    // Returning early on null emits no layout, and the LaunchedEffect below never starts, so focus
    // is requested only while a comment is shown.
    val item = comment.value ?: return
    // One remembered requester is attached to the close button and also used by the effect, so
    // both refer to the same node.
    val focusRequester = remember { FocusRequester() }
    // The column keeps a fixed 400 dp width and grows with its content. The comment text inside is
    // capped at 240 dp and scrolls past that height.
    Column(
        modifier = Modifier
            .width(400.dp)
            .background(color = purpleNavy)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null user name becomes an empty string through orEmpty. Only an empty name, not a null
        // one, gets the generic label.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads the avatar from item.userAvatar. The clip follows size, so the 35 dp
            // square is cut to a circle, and Fit scales the image without cropping it.
            AsyncImage(
                model = item.userAvatar,
                contentDescription = "User Avatar",
                modifier = Modifier
                    .size(35.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Fit
            )
            // An empty user name falls back to a generic label, as on the comment card
            Text(
                text = item.user?.ifEmpty { "کاربر" }.orEmpty(),
                modifier = Modifier.padding(start = 8.dp),
                color = Color.White,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = digitoonTypography.labelSmall
            )
        }

        // A full-width 1 dp white line, with 12 dp of padding above and below.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            thickness = 1.dp,
            color = Color.White
        )

        // The full text, scrolled when it is longer than the dialog allows
        Text(
            text = item.commentText.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 240.dp)
                .verticalScroll(rememberScrollState()),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = digitoonTypography.bodySmall
        )

        // onClick writes null to the shared state. The next composition then takes the early
        // return above. The button's label comes from commentsCloseLabel.
        Button(
            onClick = { comment.value = null },
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .focusRequester(focusRequester),
            shape = ButtonDefaults.shape(RoundedCornerShape(24)),
            colors = ButtonDefaults.colors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
                focusedContainerColor = orange,
                focusedContentColor = Color.White
            ),
            content = commentsCloseLabel
        )
    }
    // The close button takes the focus so the remote can dismiss the dialog at once
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time the dialog enters composition, after the
        // requester is attached. A different comment set while the dialog stays shown does not
        // request focus again.
        focusRequester.requestFocus()
    }
}
