/*
 * Applies reaction changes to a workout optimistically. Each call first publishes an edited copy
 * of the workout through a state flow, then calls the API on the IO dispatcher. If the request
 * fails, it publishes the reverse edit. The two private helpers never mutate the workout passed
 * in; they build a new one with copy. The flow is shared by every call, so it holds only the last
 * edited workout, whichever workout that is.
 */
package com.brivabex.gymrats.app.service

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Reaction
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.domain.challenge.active.MemberReaction
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ReactionRepo @Inject constructor(private val gymRatsApi: GymRatsApi) {

    /**
     * Starts as null. Each add or remove overwrites it, and a failed request overwrites it again.
     */
    val updatedWorkoutReactions = MutableStateFlow<Workout?>(null)

    suspend fun addReaction(workout: Workout, currentAccount: Account, reaction: MemberReaction): Result<String> {
        // Published before the request so observers see the reaction at once.
        updatedWorkoutReactions.value = copyWorkoutWithReaction(workout, currentAccount, reaction)

        return withContext(Dispatchers.IO) {
            gymRatsApi.addReaction(workout.id.toString(), reaction.reaction).also {
                // Roll back the optimistic update when the request fails
                if (it.isFailure) {
                    // The reversal starts from the flow's current value, not from the workout
                    // argument.
                    updatedWorkoutReactions.value =
                        copyWorkoutWithoutReaction(updatedWorkoutReactions.value!!, currentAccount, reaction)
                }
            }
        }

    }

    suspend fun removeReaction(workout: Workout, currentAccount: Account, reaction: MemberReaction): Result<String> {
        updatedWorkoutReactions.value = copyWorkoutWithoutReaction(workout, currentAccount, reaction)

        return withContext(Dispatchers.IO) {
            gymRatsApi.removeReaction(workout.id.toString(), reaction.reaction).also {
                // Roll back the optimistic update when the request fails
                if (it.isFailure) {
                    updatedWorkoutReactions.value = copyWorkoutWithReaction(updatedWorkoutReactions.value!!, currentAccount, reaction)
                }
            }
        }
    }

    private fun copyWorkoutWithReaction(workout: Workout, currentAccount: Account, reaction: MemberReaction): Workout {
        // A null reaction list is treated as empty.
        val currentReactions = workout.reactions?.toList() ?: emptyList()

        // Appends without checking for an existing entry, so adding the same reaction twice gives
        // two matching entries.
        val newReactions = currentReactions + listOf(Reaction(reaction = reaction.reaction, account = currentAccount))

        return workout.copy(
            reactions = newReactions
        )
    }

    private fun copyWorkoutWithoutReaction(workout: Workout, currentAccount: Account, reaction: MemberReaction): Workout {
        val currentReactions = workout.reactions?.toList() ?: emptyList()

        // Drops every entry that matches both the account id and the reaction, so duplicate
        // entries are all removed together.
        val updatedReactions = currentReactions.filterNot { currentReaction ->
            currentReaction.account?.id == currentAccount.id && currentReaction.reaction == reaction.reaction
        }

        return workout.copy(
            reactions = updatedReactions
        )
    }
}
