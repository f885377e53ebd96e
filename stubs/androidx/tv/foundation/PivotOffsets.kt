// Stands in for PivotOffsets and ExperimentalTvFoundationApi of androidx.tv:tv-foundation, which
// the package registry does not serve. The pivot is applied to androidx.compose.foundation's lazy
// lists and grids as a BringIntoViewSpec: a child that takes focus is scrolled to the pivot.
@file:OptIn(ExperimentalFoundationApi::class)

package androidx.tv.foundation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.runtime.Immutable
import kotlin.math.abs

/** Marks tv-foundation APIs that may still change. */
@RequiresOptIn(
    message = "This tv-foundation API is experimental and is likely to change or to be removed in the future.",
    level = RequiresOptIn.Level.WARNING
)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvFoundationApi

/**
 * Where a focused child of a tv lazy list comes to rest: its leading edge plus [childFraction] of
 * its size sits at [parentFraction] of the list's size (both between 0 and 1).
 */
@Immutable
class PivotOffsets(
    val parentFraction: Float = 0.3f,
    val childFraction: Float = 0f,
) {
    init {
        require(parentFraction in 0f..1f) { "parentFraction should be between 0 and 1, was $parentFraction" }
        require(childFraction in 0f..1f) { "childFraction should be between 0 and 1, was $childFraction" }
    }

    override fun equals(other: Any?): Boolean =
        other is PivotOffsets && parentFraction == other.parentFraction && childFraction == other.childFraction

    override fun hashCode(): Int = 31 * parentFraction.hashCode() + childFraction.hashCode()

    override fun toString(): String = "PivotOffsets(parentFraction=$parentFraction, childFraction=$childFraction)"
}

/**
 * The scroll that brings a child to the pivot. A child that fits but would overflow the end when
 * placed at the pivot is aligned to the end instead.
 */
internal class PivotBringIntoViewSpec(private val pivotOffsets: PivotOffsets) : BringIntoViewSpec {
    override val scrollAnimationSpec: AnimationSpec<Float> =
        tween(durationMillis = 125, easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f))

    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val childSize = abs(size)
        val childSmallerThanParent = childSize <= containerSize
        val initialTargetForLeadingEdge =
            pivotOffsets.parentFraction * containerSize - pivotOffsets.childFraction * childSize
        val spaceAvailableToShowItem = containerSize - initialTargetForLeadingEdge
        val targetForLeadingEdge = if (childSmallerThanParent && spaceAvailableToShowItem < childSize) {
            containerSize - childSize
        } else {
            initialTargetForLeadingEdge
        }
        return offset - targetForLeadingEdge
    }

    override fun equals(other: Any?): Boolean =
        other is PivotBringIntoViewSpec && pivotOffsets == other.pivotOffsets

    override fun hashCode(): Int = pivotOffsets.hashCode()
}
