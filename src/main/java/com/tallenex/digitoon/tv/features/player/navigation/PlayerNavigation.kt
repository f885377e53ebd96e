package com.tallenex.digitoon.tv.features.player.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.data.model.File
import com.tallenex.digitoon.core.data.model.Isp
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.shared.SharedViewModel
import com.tallenex.digitoon.tv.features.player.PlayerScreen
import com.tallenex.digitoon.tv.features.player.PlayerViewModel
import com.tallenex.digitoon.tv.player.model.Subtitle
import com.tallenex.digitoon.tv.player.model.VideoPlaylist
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.model.allControlState
import com.tallenex.digitoon.tv.player.model.basicControlState
import com.tallenex.digitoon.tv.player.model.noneControlState

/**
 * Registers the player destination. Callers put what to play in their own savedStateHandle before
 * navigating, so it is read from the previous back stack entry: "product" with an optional
 * "index" and "start_position" (ms) from the detail screen, "product_id" and "file" from a custom
 * button, or "link" from the guide pages. A product plays its files oldest first, the order the
 * detail screen counts "index" in.
 */
fun playerScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
    sharedViewModel: SharedViewModel
) {
    navGraphBuilder.composable(route = PlayerScreenNav().route) {
        val viewModel: PlayerViewModel = hiltViewModel()
        val interactiveDetail by viewModel.interactiveDetail.collectAsStateWithLifecycle()
        val relatedProducts by viewModel.relatedProducts.collectAsStateWithLifecycle(initialValue = emptyList())

        // Read once: the previous entry changes when the player navigates on.
        val savedStateHandle = remember { navController.previousBackStackEntry?.savedStateHandle }
        // Remembered, so the lookup runs once. When several keys are present, product wins over
        // file and file wins over link.
        val playlist = remember {
            val product = savedStateHandle?.get<Product>("product")
            val file = savedStateHandle?.get<File>("file")
            val link = savedStateHandle?.get<CustomLink>("link")
            when {
                product != null -> product.toVideoPlaylist()
                // A lone file from a custom button gets basic controls, and -1 as product id when
                // no product_id was put.
                file != null -> VideoPlaylist(
                    productId = savedStateHandle.get<Int>("product_id") ?: -1,
                    productType = file.fileType ?: ProductType.Movie,
                    videoSources = listOf(file.toVideoSource(null)),
                    controls = basicControlState(),
                )
                link != null -> link.toVideoPlaylist()
                else -> null
            }
        }
        val selectedSourceIndex = remember {
            // index and start_position are only read alongside a product. File and link playlists
            // always start at source 0 from position 0.
            if (savedStateHandle?.contains("product") == true) savedStateHandle.get<Int>("index") ?: 0 else 0
        }
        val startPosition = remember {
            if (savedStateHandle?.contains("product") == true) savedStateHandle.get<Long>("start_position") ?: 0L else 0L
        }

        // An index past the end of the list leaves the screen just as a missing playlist does. An
        // empty product file list ends up here too.
        if (playlist == null || playlist.videoSources.getOrNull(selectedSourceIndex) == null) {
            // Nothing playable was handed over.
            LaunchedEffect(Unit) { navController.navigateUp() }
            // Returning here keeps PlayerScreen from ever getting a selectedSourceIndex outside
            // videoSources.
            return@composable
        }

        PlayerScreen(
            navController = navController,
            videoPlaylist = playlist,
            onEvent = viewModel::onEvent,
            onSharedEvent = sharedViewModel::onEvent,
            firebaseEvent = viewModel.firebaseEvent,
            interactiveDetail = interactiveDetail,
            relatedProducts = relatedProducts,
            selectedSourceIndex = selectedSourceIndex,
            startPosition = startPosition
        )
    }
}

private fun Product.toVideoPlaylist(): VideoPlaylist {
    // A product without a type plays as a movie. Interactive products get no player controls; all
    // others get the full set.
    val type = productType ?: ProductType.Movie
    // Files are reversed so that index 0 is the oldest file, matching how the detail screen counts
    // index. A null file list gives an empty playlist.
    return VideoPlaylist(
        productId = id ?: -1,
        productType = type,
        videoSources = files.orEmpty().reversed().map { it.toVideoSource(isp) },
        controls = if (type == ProductType.Interactive) noneControlState() else allControlState(),
        isp = isp,
    )
}

/**
 * The file's own isp wins, and the product's isp is only the fallback. Avatars use the xxhdpi
 * variant.
 */
private fun File.toVideoSource(productIsp: Isp?): VideoSource = VideoSource(
    id = avFileId,
    fileType = fileType,
    videoUrl = file,
    title = avFileName,
    avatar = avatar?.xxhdpi,
    featureAvatar = featureAvatar?.xxhdpi,
    subtitles = subtitles?.map { Subtitle(title = it.title, type = it.type, source = it.source) },
    watchedLength = watchedLength,
    totalLength = length,
    isp = isp ?: productIsp,
)

/**
 * A guide page link is no file of the server, so its video carries id -1 and sends no av log.
 */
private fun CustomLink.toVideoPlaylist(): VideoPlaylist = VideoPlaylist(
    productId = -1,
    productType = ProductType.Movie,
    videoSources = listOf(
        VideoSource(
            id = -1,
            fileType = ProductType.Movie,
            videoUrl = link,
            title = name,
            avatar = imageUrl,
        )
    ),
    controls = basicControlState(),
)
