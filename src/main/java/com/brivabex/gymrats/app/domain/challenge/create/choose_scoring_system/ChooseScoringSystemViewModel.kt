package com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import com.brivabex.gymrats.app.library.formbuilder.findType
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ActivityTypesRepository
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The wizard step after the basic details: the chosen scoring system is written into the form the
 * details step stored in the repository.
 */
@HiltViewModel
class ChooseScoringSystemViewModel @Inject constructor(
    val navigator: Navigator,
    private val createChallengeRepository: CreateChallengeRepository,
    private val activityTypesRepository: ActivityTypesRepository,
) : ViewModel() {

    /**
     * Points need hustle rules, so that step comes next. Any other system goes straight to the
     * review, without activity types left over from an earlier points choice.
     */
    fun next(scoreBy: Challenge.ScoreBy) {
        createChallengeRepository.formState?.fields
            ?.findType<ChoiceState<Challenge.ScoreBy>>("score_by")
            ?.value = scoreBy

        if (scoreBy == Challenge.ScoreBy.POINTS) {
            navigator.navigateTo(Route.HustleRules)
        } else {
            activityTypesRepository.clear()
            navigator.navigateTo(Route.CreateChallengeReview)
        }
    }
}
