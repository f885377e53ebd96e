package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import com.tallenex.digitoon.tv.features.home.R

/**
 * The like button's content: the white like icon; the button's colours tell liked from not liked.
 */
@Composable
internal fun ugcLikeLabel() {
    // The tint is always white, whatever the liked state.
    Icon(
        painter = painterResource(id = R.drawable.ic_ugc_like),
        contentDescription = "Like UGC",
        modifier = Modifier.size(24.dp),
        tint = Color.White
    )
}

/**
 * The content of the button of a liked item: the same icon over the liked colours.
 */
@Composable
internal fun ugcLikeLabelLiked() {
    // This delegates unchanged, so any change to ugcLikeLabel changes the liked label too.
    ugcLikeLabel()
}
