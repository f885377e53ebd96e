/*
 * Holds the single guide event, which asks for links for a CustomVideo body.
 */
package com.tallenex.digitoon.tv.features.guide

import com.tallenex.digitoon.core.data.model.CustomVideo

sealed class GuideEvent {

    class GetLinkgProducts(val body: CustomVideo) : GuideEvent()
}
