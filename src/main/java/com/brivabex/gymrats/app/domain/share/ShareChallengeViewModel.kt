/*
 * Loads a challenge's shareable workouts and turns a random sample of their photos into bitmaps
 * for a square grid. When the view model is created, it fetches the workout list on the IO
 * dispatcher, sizes the grid from the workout count and then calls shuffle. shuffle picks gridSize
 * squared random photos and decodes them through the shimmer image loader. challenge and
 * challengeInfo come from AppData and are connected to the view model's scope. loading is set to
 * true when a shuffle starts and to false once its bitmaps are published.
 */
package com.brivabex.gymrats.app.domain.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChallengeInfo
import com.brivabex.gymrats.app.api.model.ShareWorkout
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.ShimmerImageLoader
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.floor
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ShareChallengeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext internal val context: Context,
    val navigator: Navigator,
    val gymRatsApi: GymRatsApi,
    appData: AppData,
) : ViewModel() {
    private val args = ChallengeArgs(savedStateHandle)
    internal val challengeId = args.challengeId
    val challenge: StateFlow<ResultState<Challenge>> = appData
        .challenge(challengeId)
        .connect(viewModelScope)
    val challengeInfo: StateFlow<ResultState<ChallengeInfo>> = appData
        .challengeInfo(challengeId)
        .connect(viewModelScope)

    val bitmaps = MutableStateFlow<List<Bitmap>>(listOf())

    val gridSize = MutableStateFlow(3)
    val maxGridSize = MutableStateFlow(7)
    val loading = MutableStateFlow(true)

    /**
     * Stays empty until a fetch succeeds, so a shuffle before then publishes an empty list.
     */
    internal var allWorkouts: List<ShareWorkout> = listOf()

    init {
        fetch()
    }

    private fun fetch() {
        viewModelScope.launch {
            val workouts = withContext(Dispatchers.IO) {
                gymRatsApi.shareWorkouts(challengeId)
            }

            if (workouts.isSuccess) {
                allWorkouts = workouts.getOrThrow()
                // The square root is truncated and then clamped to 2..5, so 30 workouts give 5.47,
                // then 5, and 3 workouts give 1, raised to 2.
                gridSize.value = allWorkouts.size
                    .let { sqrt(it.toDouble()).toInt() }
                    .coerceAtMost(5)
                    .coerceAtLeast(2)
                // The floored square root is capped at 7 but has no lower bound, so 0 workouts
                // give 0 and 60 give 7.
                maxGridSize.value = allWorkouts.size
                    .let { sqrt(it.toDouble()) }
                    .let { floor(it) }
                    .toInt()
                    .coerceAtMost(7)

                shuffle()
            }

            // This call receives the result on both the success and the failure paths.
            processFailure(workouts, navigator, context)
        }
    }

    fun shuffle() {
        loading.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(200)

                // take stops at the list size, and failed loads are dropped, so bitmaps can hold
                // fewer than gridSize squared images.
                bitmaps.value = loadImagesFromUrls(
                    context,
                    allWorkouts
                        .shuffled()
                        .take(gridSize.value * gridSize.value)
                        .map { it.photo_url }
                )
                loading.value = false
            }
        }
    }

    private suspend fun loadImagesFromUrls(
        context: Context,
        urls: List<String>
    ): List<Bitmap> = withContext(Dispatchers.IO) {
        val imageLoader = ShimmerImageLoader.get(context)
        val loaded = mutableListOf<Bitmap>()

        urls.forEach { url ->
            try {
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .memoryCacheKey(MemoryCache.Key(url))  // caches to memory
                    .diskCacheKey(url)                     // caches to disk
                    .crossfade(false)
                    .build()

                val result = imageLoader.execute(request)
                // A bitmap comes only from a successful result whose drawable is a BitmapDrawable;
                // any other result is skipped without a log.
                val bitmap = (result as? SuccessResult)?.drawable?.let {
                    (it as? BitmapDrawable)?.bitmap
                }

                if (bitmap != null) loaded.add(bitmap)
            } catch (e: Exception) {
                // Each URL's failure is printed and the loop moves on, so one bad photo does not
                // stop the rest from loading.
                e.printStackTrace()
            }
        }

        loaded
    }
}
