/*
 * Shows a product's comments as a horizontal TV row under a heading and opens a dialog for one
 * chosen comment. ProductDetailComments owns one nullable MutableState<Comment?> and hands that
 * same object to every row item and to CommentDialog. A non-null value shows the dialog, and
 * writing null back removes it. commentsCloseLabel is a ready-made RowScope content holding the
 * centred close text.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.detail.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyRow
import com.tallenex.digitoon.core.data.model.Comment

/**
 * The RowScope receiver lets this be passed wherever a row-style slot expects its inner content.
 * fillMaxWidth with TextAlign.Center centres the label across the full row.
 */
internal val commentsCloseLabel: @Composable() (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.close_dialog),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        maxLines = 8,
        style = digitoonTypography.labelSmall,
    )
}

@Composable
fun ProductDetailComments(
    modifier: Modifier,
    comments: LazyPagingItems<Comment>,
) {
    // Comment shown in the dialog; null keeps the dialog hidden
    val commentDialog = remember {
        // remember keeps one state object across recompositions, so a value written by an item or
        // the dialog survives until it is cleared.
        mutableStateOf<Comment?>(null)
    }
    if (commentDialog.value != null) {
        // This is composed only while a comment is set. CommentDialog also re-checks the value, so
        // calling it with null draws nothing.
        CommentDialog(comment = commentDialog)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.your_comments),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start)
                .padding(start = 12.dp, top = 14.dp),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            style = digitoonTypography.labelMedium
        )
        TvLazyRow(modifier = Modifier.padding(top = 14.dp)) {
            // Items are built by index from itemCount. Each item gets the whole paging list, its
            // index and the shared state rather than a single Comment.
            items(comments.itemCount) { index ->
                ProductDetailCommentsItem(
                    comments,
                    commentDialog,
                    index
                )
            }
        }
    }
}

@Composable
fun CommentDialog(comment: MutableState<Comment?>) {
    comment.value?.let {
        // The lambda is keyed on the state object, so it is rebuilt only if a different state is
        // passed. Writing null hides the dialog on the next recomposition, both here and in the
        // caller's check.
        val onDismissRequest: () -> Unit =
            remember(comment) { { comment.value = null } }

        Dialog(
            onDismissRequest = onDismissRequest
        ) {
            // The border is zero-width and transparent, so it draws nothing, and the visible
            // corners come from the 10dp card shape. The content receives the whole state, not
            // just the Comment.
            Card(
                modifier = Modifier
                    .border(
                        border = BorderStroke(0.dp, Color.Transparent),
                        shape = RoundedCornerShape(32.dp)
                    ),
                shape = RoundedCornerShape(10.dp),
                content = {
                    CommentDialogContent(comment)
                }
            )
        }
    }
}
