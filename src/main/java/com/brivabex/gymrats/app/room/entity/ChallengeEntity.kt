/*
 * Defines the Room row stored in the challenge table, keyed by uid. Its enum and java.time columns
 * need Room type converters, such as the string conversions in TypeConverters, and its nullable
 * columns hold optional values like scoring mode or join time.
 */
package com.brivabex.gymrats.app.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brivabex.gymrats.app.api.model.Challenge
import java.time.Instant
import java.time.LocalDateTime

@Entity(tableName = "challenge")
data class ChallengeEntity(
    @PrimaryKey
    val uid: Int,
    val name: String,
    val code: String,
    val profilePictureUrl: String?,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val description: String?,
    val scoreBy: Challenge.ScoreBy?,
    val teamsEnabled: Boolean,
    val newMembersRequireApproval: Boolean,
    val pro: Boolean,
    val searchable: Boolean,
    val geonameFeatureId: Int?,
    val joinedAt: Instant?,
    val groupType: Challenge.GroupType?,
    val role: Challenge.MemberRole?,
    val posesEnabled: Boolean,
    val adminReviewEnabled: Boolean,
)
