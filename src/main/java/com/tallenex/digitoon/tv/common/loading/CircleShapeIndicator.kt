/*
 * Draws a looping loading indicator in which circleCounts circles start stacked at the canvas
 * center. Each circle eases out to its own point on a ring, holds there, returns to the center and
 * rests. Each circle's x and y offsets come from two separate infinite keyframe animations,
 * launched in coroutines that write into remembered state. Those values are read during
 * composition into two lists, which the Canvas adds to its center to place every circle.
 */
package com.tallenex.digitoon.tv.common.loading

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun CircleShapeIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    circleDiameter: Float = 20f,
    animationDuration: Int = 3_000,
    circleCounts: Int = 6,
) {
    // Angles split a full turn evenly; with 6 circles, circle 2 gets 2π·2/6 ≈ 2.09 rad, or 120°.
    val angles = List(circleCounts) {
        (2 * PI * it / circleCounts).toFloat()
    }
    // Target offset of each circle, evenly spread on a ring of radius 2 * circleDiameter
    val directions = angles.map { angle ->
        val x = cos(angle) * 2 * circleDiameter
        val y = sin(angle) * 2 * circleDiameter
        Pair(x, y)
    }

    val xOffsets = mutableListOf<Float>()
    for (i in 0 until circleCounts) {
        // The remember and LaunchedEffect calls sit inside a loop, and LaunchedEffect is keyed on
        // Unit, so each effect starts once and keeps the directions and timings from the first
        // composition.
        val xOffset = remember {
            mutableStateOf(0f)
        }
        LaunchedEffect(Unit) {
            // Stagger the start of each circle so they move out one after another
            delay(timeMillis = i * (animationDuration / (2 * circleCounts)).toLong())

            // With the defaults the step is 3000 / 12 = 250 ms. A circle eases out over 0–250 ms,
            // holds until 1500, eases back by 1750 and rests at the center until 3000, then
            // restarts.
            animate(
                initialValue = 0f,
                targetValue = 0f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        durationMillis = animationDuration
                        directions[i].first at animationDuration / (2 * circleCounts) using FastOutSlowInEasing
                        directions[i].first at animationDuration / 2 using FastOutSlowInEasing
                        0f at (animationDuration / 2 +
                                animationDuration / (2 * circleCounts)) using FastOutSlowInEasing
                        0f at animationDuration using FastOutSlowInEasing
                    },
                    repeatMode = RepeatMode.Restart,
                )
            ) { value, _ ->
                xOffset.value = value
            }
        }
        // Reading the state here makes every animation frame recompose this function, so the lists
        // are rebuilt with the current values.
        xOffsets += xOffset.value
    }

    val yOffsets = mutableListOf<Float>()
    for (i in 0 until circleCounts) {
        val yOffset = remember {
            mutableStateOf(0f)
        }
        LaunchedEffect(Unit) {
            // The same delay and keyframe times as the x loop keep each circle's x and y in step,
            // so it travels on a straight line to its ring point.
            delay(timeMillis = i * (animationDuration / (2 * circleCounts)).toLong())

            animate(
                initialValue = 0f,
                targetValue = 0f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        durationMillis = animationDuration
                        directions[i].second at animationDuration / (2 * circleCounts) using FastOutSlowInEasing
                        directions[i].second at animationDuration / 2 using FastOutSlowInEasing
                        0f at (animationDuration / 2 +
                                animationDuration / (2 * circleCounts)) using FastOutSlowInEasing
                        0f at animationDuration using FastOutSlowInEasing
                    },
                    repeatMode = RepeatMode.Restart,
                )
            ) { value, _ ->
                yOffset.value = value
            }
        }
        yOffsets += yOffset.value
    }
    // Offsets reach 2 * circleDiameter from the center plus a circle radius; with 20f that is 50
    // px each way, so the modifier should give at least 100 px.
    Canvas(modifier = modifier) {
        for (i in 0 until circleCounts) {
            drawCircle(
                color = color,
                radius = circleDiameter / 2,
                center = Offset(
                    (size.width / 2) + xOffsets[i],
                    (size.height / 2) + yOffsets[i],
                ),
            )
        }
    }
}
