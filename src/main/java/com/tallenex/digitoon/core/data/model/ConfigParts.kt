package com.tallenex.digitoon.core.data.model

import kotlinx.serialization.Serializable

/*
 * Parts of the app config (Config, JsonContent) that the app stores with the config but does not
 * read field by field.
 */

@Serializable
class InternationalHomeConfig

/**
 * Having no properties, each of these writes back as an empty object.
 */
@Serializable
class Privacy

@Serializable
class PlayerAd

@Serializable
class OfferManagerMessageConfig

@Serializable
class PlayerConfig

@Serializable
class BottomBarButton
