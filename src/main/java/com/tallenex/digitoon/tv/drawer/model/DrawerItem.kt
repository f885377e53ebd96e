package com.tallenex.digitoon.tv.drawer.model

import com.tallenex.digitoon.core.INavigation
import com.tallenex.digitoon.tv.drawer.model.holder.ImageHolder
import com.tallenex.digitoon.tv.drawer.model.holder.StringHolder

/**
 * One entry of the drawer: where it goes, its icon and its label.
 */
data class DrawerItem(
    val nav: INavigation,
    val icon: ImageHolder,
    val text: StringHolder,
)
