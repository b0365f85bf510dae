package com.brivabex.gymrats.app.repository

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.library.formbuilder.BaseState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import kotlinx.coroutines.flow.MutableStateFlow

class CreateChallengeRepository {
    /**
     * Null until a caller assigns a form; nothing here resets it.
     */
    var formState: FormState<BaseState<out Any>>? = null

    /**
     * Whether the group being created is a challenge or a club, as chosen before its details.
     */
    var groupType = Challenge.GroupType.CHALLENGE

    /**
     * Whether the group is being created as a pro one (a new rat pack), whose earlier steps chose
     * its location and approval setting below.
     */
    var pro = false

    /**
     * The settings chosen while a new challenge (or rat pack) is being made, before it exists on
     * the server: its location, and the switches of the advanced settings.
     */
    val geonameFeature = MutableStateFlow<GeonameFeature?>(null)
    val teamsEnabled = MutableStateFlow(false)
    val posesEnabled = MutableStateFlow(false)
    val adminReviewEnabled = MutableStateFlow(false)

    /**
     * Snapshot state, so a screen that reads it during composition redraws when it changes.
     */
    var newMembersRequireApproval by mutableStateOf(false)
}
