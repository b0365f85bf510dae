/*
 * Pairs a challenge with a mutable flag marking whether it is selected.
 */
package com.brivabex.gymrats.app.domain.modify_workout.model

import com.brivabex.gymrats.app.api.model.Challenge

data class ChallengeSelection (
        var selected: Boolean,
        var challenge: Challenge
    )
