/*
 * Keeps a local Room copy of the challenges the API returns and serves it when the request fails.
 * fetch runs on the IO dispatcher and asks the API. On success it deletes every stored row and
 * inserts the new list through store and toEntity. On failure it rebuilds models from the stored
 * rows with toModel. clear empties the table without calling the API.
 */
package com.brivabex.gymrats.app.room.store

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.room.AppDatabase
import com.brivabex.gymrats.app.room.entity.ChallengeEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChallengeStore @Inject constructor(
    private val appDatabase: AppDatabase,
    private val gymRatsApi: GymRatsApi
) {
    suspend fun fetch(): Result<List<Challenge>> {
        return withContext(Dispatchers.IO) {
            val call = gymRatsApi.allChallenges()
            // This snapshot is read before the outcome is known, so it serves both as the rows to
            // delete and as the fallback data.
            val storedChallenges = appDatabase.challengeDao().getAll()

            // Even a failed request reports success, and with nothing cached the result is an
            // empty list.
            if (call.isSuccess) {
                val challenges = call.getOrThrow()
                // Old rows go one by one before inserting, so a challenge missing from the new
                // list does not stay cached.
                storedChallenges.forEach { appDatabase.challengeDao().delete(it) }
                store(challenges)
                Result.success(challenges)
            } else {
                // Fall back to the locally cached challenges when the request fails
                Result.success(storedChallenges.map { it.toModel() })
            }
        }
    }

    /**
     * This is not wrapped in withContext, so its database work runs on whichever thread calls it.
     */
    fun clear() {
        appDatabase.challengeDao().getAll().forEach { appDatabase.challengeDao().delete(it) }
    }

    private fun store(challenges: List<Challenge>) {
        challenges.map { it.toEntity() }.forEach { appDatabase.challengeDao().insert(it) }
    }

    private fun Challenge.toEntity(): ChallengeEntity {
        return ChallengeEntity(
            uid = id,
            name = name,
            code = code,
            profilePictureUrl = profile_picture_url,
            startDate = start_date,
            endDate = end_date,
            description = description,
            scoreBy = score_by,
            teamsEnabled = teams_enabled,
            newMembersRequireApproval = new_members_require_approval,
            pro = pro,
            searchable = searchable,
            geonameFeatureId = geoname_feature_id,
            joinedAt = joined_at,
            groupType = group_type,
            role = role,
            posesEnabled = poses_enabled,
            adminReviewEnabled = admin_review_enabled
        )
    }

    /**
     * Arguments are positional and in a different order from toEntity. The one model field with no
     * entity column comes back as null for cached challenges.
     */
    private fun ChallengeEntity.toModel(): Challenge {
        return Challenge(
            uid,
            groupType,
            name,
            code,
            profilePictureUrl,
            startDate,
            endDate,
            description,
            role,
            scoreBy,
            teamsEnabled,
            newMembersRequireApproval,
            pro,
            searchable,
            geonameFeatureId,
            joinedAt,
            null,
            posesEnabled,
            adminReviewEnabled
        )
    }
}
