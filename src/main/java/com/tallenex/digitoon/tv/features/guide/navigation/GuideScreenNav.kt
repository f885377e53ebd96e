/*
 * Declares the guide screen as a full-screen navigation destination with a fixed id.
 */
package com.tallenex.digitoon.tv.features.guide.navigation

import com.tallenex.digitoon.core.INavigation

internal class GuideScreenNav: INavigation {
    override val id: String = "GuideScreen"
    /**
     * Callers fill the braced page_type and extra_param placeholders as query arguments.
     */
    override val route: String = "guide_screen?page_type={page_type}&extra_param={extra_param}"
    override val isFullScreen: Boolean = true
}
