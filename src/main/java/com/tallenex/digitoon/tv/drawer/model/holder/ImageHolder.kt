/*
 * Wraps a drawable resource id as a drawer item's icon.
 */
package com.tallenex.digitoon.tv.drawer.model.holder

import androidx.annotation.DrawableRes

data class ImageHolder(@DrawableRes val iconRes: Int)
