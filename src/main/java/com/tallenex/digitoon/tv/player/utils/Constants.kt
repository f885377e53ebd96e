/*
 * Bitrate ceilings in bits per second that getQualityName compares with Format.bitrate, plus the
 * memory floor for 4K.
 */
package com.tallenex.digitoon.tv.player.utils

const val BITRATE_160P = 300_000
const val BITRATE_240P = 400_000
const val BITRATE_360P = 530_000
const val BITRATE_480P = 700_000
const val BITRATE_720P = 1_600_000
const val BITRATE_1080P = 2_800_000
const val BITRATE_4k = 5_000_000
const val MIN_RAM_FOR_4K_BITRATE = 1500 // Minimum RAM required for 4K quality
