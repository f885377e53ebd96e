/*
 * A preview annotation for a 720p TV with a background, and a one-item sample list for the drawer
 * preview. The item's destination is an anonymous INavigation, so the preview needs no real route,
 * and its icon and label come from the app's home resources.
 */
package com.tallenex.digitoon.tv.drawer

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.tallenex.digitoon.core.INavigation
import com.tallenex.digitoon.tv.R
import com.tallenex.digitoon.tv.drawer.model.DrawerItem
import com.tallenex.digitoon.tv.drawer.model.holder.ImageHolder
import com.tallenex.digitoon.tv.drawer.model.holder.StringHolder

/**
 * Previews the drawer on a 720p TV screen.
 */
@Preview(device = Devices.TV_720p, showBackground = true)
annotation class ExternalPreview

/**
 * Sample entries for the drawer's preview.
 */
internal val drawerItems = listOf(
    DrawerItem(
        object : INavigation {
            override val id = "Preview"
            override val route = "preview"
            override val isFullScreen = false
        },
        ImageHolder(R.drawable.ic_nav_home),
        StringHolder(R.string.nav_home)
    )
)
