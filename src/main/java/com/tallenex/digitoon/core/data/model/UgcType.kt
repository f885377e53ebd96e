/*
 * Maps numeric ugc_type codes in JSON to named kinds of user content.
 */
package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches the annotated string, while rawValue keeps that same number as an Int.
 */
enum class UgcType(val rawValue: Int) {
    @SerializedName("1") DUBBING(1),
    @SerializedName("2") STORY(2),
    @SerializedName("3") PAINTING(3),
    @SerializedName("4") COLORING(4),
    @SerializedName("5") GALLERY(5),
    @SerializedName("6") DUBSMASH(6),
    @SerializedName("7") VOICE_CLONER(7);
}
