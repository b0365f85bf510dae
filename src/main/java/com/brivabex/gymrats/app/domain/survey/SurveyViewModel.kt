/*
 * Keeps the answer in two state flows, which the screen reads and writes through rate() and
 * changeComment(). submit() either shows the no-rating snackbar and stops, or sends the event,
 * sets SURVEY_COMPLETED_KEY and pops. cancel() sends its own event and pops without touching the
 * preference.
 */
package com.brivabex.gymrats.app.domain.survey

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.Track
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The survey offered on the active challenge: one rating with an optional comment. The answer
 * goes out as the completed-survey event; once it is sent the survey is recorded as done, so the
 * active challenge stops offering it. Cancelling leaves it offered.
 */
@HiltViewModel
class SurveyViewModel @Inject constructor(
    val navigator: Navigator,
    private val arbitraryRepo: ArbitraryRepo,
    private val sharedPreferences: SharedPreferences,
) : ViewModel() {

    /**
     * The rating from 0 to 10; null until one is picked.
     */
    val rating = MutableStateFlow<Int?>(null)
    /**
     * Starts empty and holds untrimmed text until submit.
     */
    val comment = MutableStateFlow("")

    fun rate(value: Int) {
        rating.value = value
    }

    fun changeComment(text: String) {
        comment.value = text
    }

    /**
     * Without a rating nothing is sent and the user is asked for one.
     */
    fun submit(noRatingMessage: String) {
        val rating = rating.value
        if (rating == null) {
            // The snackbar runs in a coroutine, and submit() returns without waiting for it.
            viewModelScope.launch { navigator.showSnackbar(noRatingMessage) }
            return
        }
        // The comment is trimmed, so one made only of spaces is sent as an empty string.
        Track.event(
            Track.Event.COMPLETED_SURVEY,
            mapOf("rating" to rating, "comment" to comment.value.trim())
        )
        // apply() writes the preference asynchronously, and the pop below doesn't wait for it.
        sharedPreferences.edit().putBoolean(ActiveChallengeViewModel.SURVEY_COMPLETED_KEY, true).apply()
        navigator.pop()
    }

    fun cancel() {
        // Nothing is written to preferences, so the survey stays offered.
        Track.event(Track.Event.CANCELED_SURVEY)
        navigator.pop()
    }
}
