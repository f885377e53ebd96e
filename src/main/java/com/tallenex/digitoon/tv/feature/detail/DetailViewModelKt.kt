/*
 * Declares a file-private key string under the JVM class name DetailViewModelKt.
 */
@file:JvmName("DetailViewModelKt")

package com.tallenex.digitoon.tv.feature.detail

private const val SAVED_STATE_HANDLE_KEY_STATE = "DetailViewModel.uiState"
