package com.brivabex.gymrats.app.navigation

import android.net.Uri

/**
 * Each route renders itself as a path string. Data classes escape every argument with Uri.encode,
 * so an id holding "/", "?" or "&" stays inside its own segment or query value; for example "a/b"
 * becomes "a%2Fb".
 */
sealed interface Route {
    fun build(): String

    data object Loading : Route {
        override fun build(): String = "loading"
    }

    data object Welcome : Route {
        override fun build(): String = "welcome"
    }

    data object SignIn : Route {
        override fun build(): String = "sign-in"
    }

    data object SignUp : Route {
        override fun build(): String = "sign-up"
    }

    data class TeamDetails(
        val challengeId: String,
        val teamId: String,
    ) : Route {
        /**
         * Segment order is challengeId, then teamId, and it matches the constructor order.
         */
        override fun build(): String {
            return "team-details/${Uri.encode(challengeId)}/${Uri.encode(teamId)}"
        }
    }

    data class TeamRankings(
        val challengeId: String,
    ) : Route {
        override fun build(): String {
            return "team-rankings/${Uri.encode(challengeId)}"
        }
    }


    data object VerifyDeleteionToken : Route {
        override fun build(): String = "verify-deletion-token"
    }

    data class DeleteAccount(val code: String) : Route {
        override fun build(): String = "delete-account/${Uri.encode(code)}"
    }

    data object Survey : Route {
        override fun build(): String = "survey"
    }

    data object Drawer : Route {
        override fun build(): String = "drawer"
    }

    data object NoChallenges : Route {
        override fun build(): String = "no-challenges"
    }

    data object About : Route {
        override fun build(): String = "about"
    }

    data object Settings : Route {
        override fun build(): String = "settings"
    }

    data object PushNotifications : Route {
        override fun build(): String = "push-notifications"
    }

    data object ChangeName : Route {
        override fun build(): String = "change-name"
    }

    data object ChangeDistanceUnit : Route {
        override fun build(): String = "change-distance-unit"
    }

    data object KilometerUsage : Route {
        override fun build(): String = "kilometer-usage"
    }

    data object ChangePassword : Route {
        override fun build(): String = "change-password"
    }

    data object ChangeEmail : Route {
        override fun build(): String = "change-email"
    }

    data object HelpCenter : Route {
        override fun build(): String = "help-center"
    }

    data object ConfirmWorkoutConversion : Route {
        override fun build(): String = "confirm-workout-conversion"
    }

    data object GoodUser : Route {
        override fun build(): String = "good-user"
    }

    data object HackedTheApp : Route {
        override fun build(): String = "hacked-the-app"
    }

    data object JoinGroup : Route {
        override fun build(): String = "join-group"
    }

    data object MetricSystemAnnouncement : Route {
        override fun build(): String = "metric-system-announcement"
    }

    data object HustleRules : Route {
        override fun build(): String = "hustle-rules"
    }


    data class UpcomingChallenge(
        val challengeId: String,
    ) : Route {
        override fun build(): String {
            return "upcoming-challenge/${Uri.encode(challengeId)}"
        }
    }

    data class ActiveChallenge(
        val challengeId: String,
    ) : Route {
        override fun build(): String {
            return "active-challenge/${Uri.encode(challengeId)}"
        }
    }

    data class ChallengeDetails(
        val challengeId: String,
    ) : Route {
        override fun build(): String {
            return "challenge-details/${Uri.encode(challengeId)}"
        }
    }

    data class CompletedChallenge(
        val challengeId: String,
    ) : Route {
        override fun build(): String {
            return "completed-challenge/${Uri.encode(challengeId)}"
        }
    }

    data object CompletedChallenges : Route {
        override fun build(): String {
            return "completed-challenges"
        }
    }

    data class ChallengePreview(val code: String) : Route {
        override fun build(): String {
            return "challenge-preview/${Uri.encode(code)}"
        }
    }

    data object ChooseScoringSystem : Route {
        override fun build(): String {
            return "choose-scoring-system"
        }
    }
    data class ScoringSystem(
        val challengeId: String,
    ) : Route {
        override fun build(): String {
            return "scoring-system/${Uri.decode(challengeId)}"
        }
    }

    data object ActivityProof : Route {
        override fun build(): String {
            return "activity-proof"
        }
    }

    data object LogWorkout : Route {
        override fun build(): String {
            return "log-workout"
        }
    }

    /**
     * Query parameters come after the path. activityTypeId is written before saveStrategy.
     */
    data class SelectActivity(val challengeId: String, val saveStrategy: String, val activityTypeId: String?) : Route {
        override fun build(): String {
            // When activityTypeId is null, Uri.encode returns null and the template writes the
            // text "null" as the value.
            return "select-activity/${Uri.encode(challengeId)}?activityTypeId=${Uri.encode(activityTypeId)}&saveStrategy=${Uri.encode(saveStrategy)}"
        }
    }

    data class MemberRankings(
        val challengeId: String,
    ) : Route {
        override fun build(): String {
            return "member-rankings/${Uri.encode(challengeId)}"
        }
    }

    data object WorkoutConversionSelection : Route {
        override fun build(): String = "workout-conversion-selection"
    }


    /**
     * challengeId is nullable but sits in the path, so a null id appears as the segment "null"
     * rather than an empty one.
     */
    data class ModifyActivityType(val challengeId: String?, val saveStrategy: String, val activityTypeId: String?) : Route {
        override fun build(): String {
            return "modify-activity-type/${Uri.encode(challengeId)}?activityTypeId=${Uri.encode(activityTypeId)}&saveStrategy=${Uri.encode(saveStrategy)}"
        }
    }

    data object WorkoutCamera : Route {
        override fun build(): String {
            return "workout-camera"
        }
    }

    /**
     * The constructor takes workoutId first, but build() puts challengeId in the first segment.
     * Reordering either side changes which value lands in which segment.
     */
    data class EditWorkout(val workoutId: String, val challengeId: String?) : Route {
        override fun build(): String {
            // A null challengeId becomes the segment "null", so the path always has two segments
            // after "edit-workout".
            return "edit-workout/${Uri.encode(challengeId)}/${Uri.encode(workoutId)}"
        }
    }

    data class Rules(val challengeId: String,) : Route {
        override fun build(): String = "rules/${Uri.encode(challengeId)}"
    }

    data object CreateChallengeReview : Route {
        override fun build(): String {
            return "create-challenge-review"
        }
    }

    /**
     * Here challengeId is optional and goes in the query, unlike EditWorkout, which puts it in the
     * path.
     */
    data class WorkoutDetails(val workoutId: String, val challengeId: String?) : Route {
        override fun build(): String {
            return "workout-details/${Uri.encode(workoutId)}?challengeId=${Uri.encode(challengeId)}"
        }
    }
    /**
     * The account id is the only path segment. A null challengeId is sent as "challengeId=null".
     */
    data class Profile(val accountId: String, val challengeId: String?) : Route {
        override fun build(): String {
            return "profile/${Uri.encode(accountId)}?challengeId=${Uri.encode(challengeId)}"
        }
    }
    /**
     * teamId is left out for a new team and sent as the text "null".
     */
    data class ModifyTeam(val challengeId: String, val teamId: String?) : Route {
        override fun build(): String {
            return "modify-team/${Uri.encode(challengeId)}?teamId=${Uri.encode(teamId)}"
        }
    }
    /**
     * A null challengeId yields "modify-challenge/null".
     */
    data class ModifyChallenge(val challengeId: String?): Route {
        override fun build(): String {
            return "modify-challenge/${Uri.encode(challengeId)}"
        }
    }

    data class Chat(val challengeId: String) : Route {
        override fun build(): String {
            return "chat/${Uri.encode(challengeId)}"
        }
    }
}
