package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/*
 * Parts of an AV log (AvlogFile) that the app sends as they are.
 */

@Serializable
@Parcelize
class AdditionalData : Parcelable

/**
 * With no properties, an instance serializes to an empty object and parcels to nothing.
 */
@Serializable
@Parcelize
class LogDetails : Parcelable
