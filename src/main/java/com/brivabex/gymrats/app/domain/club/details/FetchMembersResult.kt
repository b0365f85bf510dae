package com.brivabex.gymrats.app.domain.club.details

import com.brivabex.gymrats.app.api.model.MemberList

/**
 * The page of members after the view model's cursor (the first page while next is null).
 */
internal suspend fun ClubDetailsViewModel.fetchMembersResult(): Result<MemberList> =
    gymRatsApi.searchChallengeMembers(challengeId, query = null, cursor = next)
