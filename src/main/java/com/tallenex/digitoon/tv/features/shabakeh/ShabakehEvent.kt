/*
 * Sealed event type whose only subclass, GetLinkgProducts, carries a CustomVideo as its body.
 */
package com.tallenex.digitoon.tv.features.shabakeh

import com.tallenex.digitoon.core.data.model.CustomVideo

sealed class ShabakehEvent {
    class GetLinkgProducts(val body: CustomVideo) : ShabakehEvent()
}
