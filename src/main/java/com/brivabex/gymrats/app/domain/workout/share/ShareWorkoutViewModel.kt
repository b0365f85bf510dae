/*
 * Loads what the share card needs. That is the workout and, when an id is given, its challenge,
 * both connected with the cache-else-network strategy, plus the photo at args.url through Coil's
 * image loader. The three toggles are plain flows the screen reads and writes; the card starts
 * with the challenge and metrics shown, uncropped.
 */
package com.brivabex.gymrats.app.domain.workout.share

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A workout's photo made into a card to share, with toggles for the challenge row, the metrics
 * row and a square crop.
 */
@HiltViewModel
class ShareWorkoutViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    appData: AppData,
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    private val args = ShareWorkoutArgs(savedStateHandle)

    val workout: StateFlow<ResultState<Workout>> =
        appData.workout(args.workoutId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    /**
     * Holds null when the workout is shared without a challenge.
     */
    val challenge: StateFlow<ResultState<Challenge>?> =
        args.challengeId?.let {
            // With no challenge id the flow is a MutableStateFlow that holds null and is never
            // set.
            appData.challenge(it).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)
        } ?: MutableStateFlow(null)

    /**
     * The photo as a software bitmap, so it can be drawn into the exported layer.
     */
    val image = MutableStateFlow<ResultState<Bitmap>>(ResultState.Loading())

    val showChallenge = MutableStateFlow(true)
    val showMetrics = MutableStateFlow(true)
    val square = MutableStateFlow(false)

    /**
     * Runs once per view model; the image stays Loading until Coil answers with a success or an
     * error.
     */
    init {
        viewModelScope.launch {
            val request = ImageRequest.Builder(context)
                .data(args.url)
                .allowHardware(false)
                .build()
            // execute returns either SuccessResult or ErrorResult, so the when needs no else
            // branch; toBitmap turns the drawable into the Bitmap the card draws.
            image.value = when (val result = context.imageLoader.execute(request)) {
                is SuccessResult -> ResultState.Success(result.drawable.toBitmap())
                is ErrorResult -> ResultState.Failure(result.throwable)
            }
        }
    }

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit
}
