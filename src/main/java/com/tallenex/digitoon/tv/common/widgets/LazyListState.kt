/*
 * Keeps TV list and grid scroll positions when a screen is left and re-entered. When each function
 * first creates its state, it looks up an in-memory map by key. It reuses the stored index and
 * offset only if the stored params string equals the current one; otherwise it uses the initial
 * values. When the composable leaves composition, it writes the current first visible item and
 * offset back under the same key.
 */
package com.tallenex.digitoon.tv.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.list.TvLazyListState

/**
 * Held in process memory only and shared by both functions, so a list and a grid that use the same
 * key overwrite each other's entry.
 */
private val SaveMap = mutableMapOf<String, KeyParams>()

/**
 * Screen openings will always be done at the same point
 */
@Composable
fun rememberForeverTvLazyListState(
    key: String,
    params: String = "",
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): TvLazyListState {
    val lazyListState = rememberSaveable(saver = TvLazyListState.Saver) {
        // Runs only when rememberSaveable has no restored state. Saved params "a" with current
        // params "b" falls back to the initial values.
        val lastValue = SaveMap[key]?.takeIf { it.params == params }
        val index = lastValue?.index ?: initialFirstVisibleItemIndex
        val scrollOffset = lastValue?.scrollOffset ?: initialFirstVisibleItemScrollOffset
        TvLazyListState(
            firstVisibleItemIndex = index,
            firstVisibleItemScrollOffset = scrollOffset
        )
    }

    // Keyed on Unit, so the position is saved once, at disposal, not after every scroll.
    DisposableEffect(Unit) {
        onDispose {
            val firstVisibleItemIndex = lazyListState.firstVisibleItemIndex
            val firstVisibleItemScrollOffset = lazyListState.firstVisibleItemScrollOffset
            SaveMap[key] = KeyParams(
                params = params,
                index = firstVisibleItemIndex,
                scrollOffset = firstVisibleItemScrollOffset
            )
        }
    }

    return lazyListState
}

/**
 * Screen openings will always be done at the same point
 */
@Composable
fun rememberForeverTvLazyGridState(
    key: String,
    params: String = "",
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): TvLazyGridState {
    val lazyGridState = rememberSaveable(saver = TvLazyGridState.Saver) {
        val lastValue = SaveMap[key]?.takeIf { it.params == params }
        val index = lastValue?.index ?: initialFirstVisibleItemIndex
        val scrollOffset = lastValue?.scrollOffset ?: initialFirstVisibleItemScrollOffset
        TvLazyGridState(
            firstVisibleItemIndex = index,
            firstVisibleItemScrollOffset = scrollOffset
        )
    }

    // Saves on disposal in the same way as the list version.
    DisposableEffect(Unit) {
        onDispose {
            val firstVisibleItemIndex = lazyGridState.firstVisibleItemIndex
            val firstVisibleItemScrollOffset = lazyGridState.firstVisibleItemScrollOffset
            SaveMap[key] = KeyParams(
                params = params,
                index = firstVisibleItemIndex,
                scrollOffset = firstVisibleItemScrollOffset
            )
        }
    }

    return lazyGridState
}
