/*
 * Defines the continue-to-watch events; the only one requests a product's details by its integer
 * id.
 */
package com.tallenex.digitoon.tv.features.continuetowatch

sealed class CTWEvent {
    class GetProductDetail(val productId: Int) : CTWEvent()
}
