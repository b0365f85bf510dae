/*
 * Turns each app screen into the text string used to navigate to it. Screens with no arguments
 * return fixed text. Screens with arguments build the text from their constructor fields, passing
 * each value through Uri.encode before placing it in a path segment or query value. Uri.encode
 * returns null for a null input, and string templates print that as "null", so optional fields
 * never drop out of the text. DrawerRoute wraps another Route by encoding that route's whole built
 * string. ReactNative returns its screen's route text unchanged.
 */
package com.brivabex.gymrats.app.navigation

import android.net.Uri
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.domain.club.ui.Shortcut
import com.brivabex.gymrats.app.domain.react_native.ReactScreenRoute

sealed interface Route {
    /**
     * Builds the text from the constructor values alone, so two routes with equal fields always
     * produce the same string; callers navigate with this string rather than with the object.
     */
    fun build(): String

    /**
     * Fixed-text routes are data objects: there is a single instance, equality is identity, and
     * their text never needs encoding because it holds only lowercase letters and hyphens.
     */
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
        override fun build(): String {
            // Each id fills its own path segment; Uri.encode escapes "/" and spaces, so for ("c
            // 1", "t/2") the result is "team-details/c%201/t%2F2", still exactly two segments
            // after the prefix.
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
        /**
         * The code fills one path segment and is escaped like the ids, so a code containing "/" or
         * "?" cannot add segments or start a query.
         */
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
            // The upcoming, active, details and completed challenge routes share the shape
            // prefix/id and differ only in the prefix text.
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

    /**
     * The host fields describe who shared the code; each is optional and sent as a query value.
     */
    data class ChallengePreview(
        val code: String,
        val hostTwitter: String? = null,
        val hostTikTok: String? = null,
        val hostInstagram: String? = null,
        val hostName: String? = null,
        val hostProfilePictureUrl: String? = null,
    ) : Route {
        override fun build(): String {
            // Every key is always written, even for null fields, so
            // ChallengePreview("AB12").build() gives
            // "challenge-preview/AB12?twitter=null&tik_tok=null&instagram=null&full_name=null&profile_picture_url=null".
            // The query keys are snake case (tik_tok, full_name), while the fields are camel case.
            return "challenge-preview/${Uri.encode(code)}?twitter=${Uri.encode(hostTwitter)}&tik_tok=${Uri.encode(hostTikTok)}&instagram=${Uri.encode(hostInstagram)}&full_name=${Uri.encode(hostName)}&profile_picture_url=${Uri.encode(hostProfilePictureUrl)}"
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
            return "scoring-system/${Uri.encode(challengeId)}"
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

    data class SelectActivity(val challengeId: String, val saveStrategy: String, val activityTypeId: String?) : Route {
        override fun build(): String {
            // activityTypeId comes before saveStrategy in the query; ("c1", "s", null) builds
            // "select-activity/c1?activityTypeId=null&saveStrategy=s".
            return "select-activity/${Uri.encode(challengeId)}?activityTypeId=${Uri.encode(activityTypeId)}&saveStrategy=${Uri.encode(saveStrategy)}"
        }
    }

    /**
     * A null shortcut (all time) is sent as the text "null".
     */
    data class MemberRankings(
        val challengeId: String,
        val shortcut: Shortcut? = null,
    ) : Route {
        override fun build(): String {
            // A non-null shortcut is sent by its name property, encoded as a query value.
            return "member-rankings/${Uri.encode(challengeId)}?shortcut=${Uri.encode(shortcut?.name)}"
        }
    }

    data object WorkoutConversionSelection : Route {
        override fun build(): String = "workout-conversion-selection"
    }


    data class ModifyActivityType(val challengeId: String?, val saveStrategy: String, val activityTypeId: String?) : Route {
        override fun build(): String {
            // Unlike SelectActivity, challengeId is nullable here, yet it still fills a path
            // segment, so a null produces "modify-activity-type/null?...".
            return "modify-activity-type/${Uri.encode(challengeId)}?activityTypeId=${Uri.encode(activityTypeId)}&saveStrategy=${Uri.encode(saveStrategy)}"
        }
    }

    data object WorkoutCamera : Route {
        override fun build(): String {
            return "workout-camera"
        }
    }

    data class EditWorkout(val workoutId: String, val challengeId: String?) : Route {
        override fun build(): String {
            // The path puts challengeId before workoutId, the reverse of the constructor order;
            // EditWorkout("w1", null) builds "edit-workout/null/w1".
            return "edit-workout/${Uri.encode(challengeId)}/${Uri.encode(workoutId)}"
        }
    }

    /**
     * A workout's photo (url) made into a card to share; all three values are path segments.
     */
    data class ShareWorkout(val workoutId: String, val challengeId: String?, val url: String) : Route {
        override fun build(): String =
            "share-workout/${Uri.encode(workoutId)}/${Uri.encode(challengeId)}/${Uri.encode(url)}"
    }

    /**
     * A challenge's workouts, newest first.
     */
    data class WorkoutList(val challengeId: String) : Route {
        override fun build(): String = "workout-list/${Uri.encode(challengeId)}"
    }

    data class Rules(val challengeId: String,) : Route {
        override fun build(): String = "rules/${Uri.encode(challengeId)}"
    }

    data object CreateChallengeReview : Route {
        override fun build(): String {
            return "create-challenge-review"
        }
    }

    data class WorkoutDetails(val workoutId: String, val challengeId: String?, val viewType: String? = null) : Route {
        override fun build(): String {
            // viewType (e.g. "profile") is left out when there is none.
            val viewTypeQuery = viewType?.let { "&viewType=${Uri.encode(it)}" } ?: ""
            // WorkoutDetails("w1", null) builds "workout-details/w1?challengeId=null"; adding
            // viewType "profile" gives "workout-details/w1?challengeId=null&viewType=profile". The
            // "&" is safe here because challengeId always opens the query.
            return "workout-details/${Uri.encode(workoutId)}?challengeId=${Uri.encode(challengeId)}$viewTypeQuery"
        }
    }
    data class Profile(val accountId: String, val challengeId: String?) : Route {
        override fun build(): String {
            // The account id is a path segment and the challenge a query value, so a null
            // challenge only changes the query, to "challengeId=null".
            return "profile/${Uri.encode(accountId)}?challengeId=${Uri.encode(challengeId)}"
        }
    }
    data class ModifyTeam(val challengeId: String, val teamId: String?) : Route {
        override fun build(): String {
            // A null teamId is written as "teamId=null"; the challenge id in the path is always
            // required.
            return "modify-team/${Uri.encode(challengeId)}?teamId=${Uri.encode(teamId)}"
        }
    }
    /**
     * A null challengeId yields "modify-challenge/null". The group type is sent by its raw value.
     */
    data class ModifyChallenge(
        val challengeId: String?,
        val pro: Boolean = false,
        val groupType: Challenge.GroupType = Challenge.GroupType.CHALLENGE,
    ): Route {
        override fun build(): String {
            // pro is a Boolean and is written unencoded as "true" or "false".
            // ModifyChallenge(null).build() gives "modify-challenge/null?pro=false&group_type="
            // followed by the encoded rawValue of CHALLENGE.
            return "modify-challenge/${Uri.encode(challengeId)}?pro=$pro&group_type=${Uri.encode(groupType.rawValue)}"
        }
    }

    data class Chat(val challengeId: String) : Route {
        override fun build(): String {
            return "chat/${Uri.encode(challengeId)}"
        }
    }

    data object ProGuard : Route {
        override fun build(): String = "pro-guard"
    }

    data object GroupLimit : Route {
        override fun build(): String = "group-limit"
    }

    data object RatPack : Route {
        override fun build(): String = "rat-pack"
    }

    data object NewRatPack : Route {
        override fun build(): String = "new-rat-pack"
    }

    data object RatPackLocation : Route {
        override fun build(): String = "rat-pack-location"
    }

    data object FilterRatPack : Route {
        override fun build(): String = "filter-rat-pack"
    }

    data object SocialLinkSettings : Route {
        override fun build(): String = "social-link-settings"
    }

    data object OutgoingMembershipRequests : Route {
        override fun build(): String = "outgoing-membership-requests"
    }

    data object GeonamePicker : Route {
        override fun build(): String = "geoname-picker"
    }

    data object AccountNotifications : Route {
        override fun build(): String = "account-notifications"
    }

    data object GroupSelection : Route {
        override fun build(): String = "group-selection"
    }

    data object PlatformSelections : Route {
        override fun build(): String = "platform-selections"
    }

    data object FitbitConnection : Route {
        override fun build(): String = "fitbit-connection"
    }

    data object GarminConnection : Route {
        override fun build(): String = "garmin-connection"
    }

    data object HealthConnect : Route {
        override fun build(): String = "health-connect"
    }

    data object ThemeSettings : Route {
        override fun build(): String = "theme-settings"
    }

    data object CustomThemeSettings : Route {
        override fun build(): String = "custom-theme-settings"
    }

    data object ManageBlockedAccounts : Route {
        override fun build(): String = "manage-blocked-accounts"
    }

    data object WidgetSettings : Route {
        override fun build(): String = "widget-settings"
    }

    data object CreateGroup : Route {
        override fun build(): String = "create-group"
    }

    /**
     * Both ids are optional query values; null ones are sent as the text "null".
     */
    data class ModifyWorkout(val workoutId: String?, val challengeId: String?) : Route {
        override fun build(): String {
            // No path segment follows the prefix; ModifyWorkout(null, "c1") builds
            // "modify-workout?workoutId=null&challengeId=c1".
            return "modify-workout?workoutId=${Uri.encode(workoutId)}&challengeId=${Uri.encode(challengeId)}"
        }
    }

    /**
     * A null id (a new activity) is sent as the text "null".
     */
    data class ModifyWorkoutActivity(val workoutActivityId: String?) : Route {
        override fun build(): String {
            // The whole string depends on one query value, so equal ids always yield the same
            // text.
            return "modify-workout-activity?workoutActivityId=${Uri.encode(workoutActivityId)}"
        }
    }

    /**
     * The drawer, opened on the given route. The inner route travels as one encoded query value.
     */
    data class DrawerRoute(val route: Route) : Route {
        /**
         * The inner route is built first and then escaped as a whole, so its own "/", "?" and "="
         * cannot mix with the outer query. DrawerRoute(Profile("a", null)) builds
         * "drawer?route=profile%2Fa%3FchallengeId%3Dnull".
         */
        override fun build(): String = "drawer?route=${Uri.encode(route.build())}"
    }

    /**
     * A React Native screen; its route text is registered by drawReactRoute as is.
     */
    data class ReactNative(val screen: ReactScreenRoute) : Route {
        /**
         * No encoding is applied, so whatever text screen.route holds becomes the whole navigation
         * string.
         */
        override fun build(): String = screen.route
    }

    data class SearchRatPack(val countryCode: String, val searchType: String) : Route {
        override fun build(): String {
            // Both values sit as key=value text in the segment after the slash, with no "?" before
            // them. Uri.encode escapes "&" and "=" inside the values, so ("US", "x") gives
            // "search-rat-pack/countryCode=US&searchType=x", and a value containing "&" cannot add
            // a pair.
            return "search-rat-pack/countryCode=${Uri.encode(countryCode)}&searchType=${Uri.encode(searchType)}"
        }
    }

    /**
     * Follows the registered pattern, in which group_type comes after a second "?".
     */
    data class AdvancedChallengeSettings(
        val challengeId: String,
        val pro: Boolean,
        val groupType: Challenge.GroupType,
    ) : Route {
        override fun build(): String {
            // AdvancedChallengeSettings("c1", true, g) builds
            // "advanced-challenge-settings/c1?pro=true?group_type=" followed by g's encoded
            // rawValue.
            return "advanced-challenge-settings/${Uri.encode(challengeId)}?pro=$pro?group_type=${Uri.encode(groupType.rawValue)}"
        }
    }

    data class ChallengeMemberManagement(val challengeId: String) : Route {
        /**
         * Unlike the class name, the text prefix is "member-management".
         */
        override fun build(): String = "member-management/${Uri.encode(challengeId)}"
    }

    data class ChallengeNotificationSettings(val challengeId: String) : Route {
        /**
         * The prefix holds two fixed segments, "challenge" and "notification-settings", so the id
         * is the third segment.
         */
        override fun build(): String = "challenge/notification-settings/${Uri.encode(challengeId)}"
    }

    data class ReviewMembershipRequest(val challengeId: String, val accountId: String) : Route {
        override fun build(): String {
            // Like SearchRatPack, both ids appear as key=value pairs joined by "&" inside the
            // segment after the slash, not as a query.
            return "review-membership-request/challenge_id=${Uri.encode(challengeId)}&account_id=${Uri.encode(accountId)}"
        }
    }

    data class ManagePendingMembers(val challengeId: String) : Route {
        override fun build(): String = "manage-pending-members/${Uri.encode(challengeId)}"
    }

    data class ManageBannedChallengeMembers(val challengeId: String) : Route {
        override fun build(): String = "manage-banned-challenge-members/${Uri.encode(challengeId)}"
    }

    data class InviteToChallenge(val challengeId: String) : Route {
        override fun build(): String = "invite-to-challenge/${Uri.encode(challengeId)}"
    }

    data class ShareChallenge(val challengeId: String) : Route {
        override fun build(): String = "share-challenge/${Uri.encode(challengeId)}"
    }

    /**
     * The integration is sent by its raw value; without one the segment is the text "null".
     */
    data class ImportWorkout(val appIntegration: AppIntegration?, val navStrategy: String) : Route {
        override fun build(): String {
            // navStrategy is joined by "&" straight after the integration segment, with no "?";
            // ImportWorkout(null, "s") builds "import-workout/null&navStrategy=s".
            return "import-workout/${Uri.encode(appIntegration?.rawValue)}&navStrategy=${Uri.encode(navStrategy)}"
        }
    }

    /**
     * teamId is left out (the text "null") when the picker only lists the challenge's members.
     */
    data class MemberPicker(val challengeId: String, val teamId: String?) : Route {
        /**
         * The team fills the second path segment, so without a team the text is
         * "member-picker/c1/null".
         */
        override fun build(): String = "member-picker/${Uri.encode(challengeId)}/${Uri.encode(teamId)}"
    }

    data class Club(val challengeId: String) : Route {
        override fun build(): String = "club/${Uri.encode(challengeId)}"
    }

    data class ClubDetails(val challengeId: String) : Route {
        override fun build(): String = "club-details/${Uri.encode(challengeId)}"
    }

    data class ClubStats(val challengeId: String) : Route {
        override fun build(): String = "club-stats/${Uri.encode(challengeId)}"
    }

    data class PeriodicRankings(val challengeId: String, val timePeriod: TimePeriod) : Route {
        override fun build(): String {
            // The time period is sent by its name property as the second path segment, after the
            // challenge id.
            return "periodic-rankings/${Uri.encode(challengeId)}/${Uri.encode(timePeriod.name)}"
        }
    }

    /**
     * replace fills the "dance" segment of the welcome-to-pro route.
     */
    data class WelcomeToPro(val replace: Boolean) : Route {
        /**
         * The Boolean is written unencoded, giving "welcome-to-pro/true" or
         * "welcome-to-pro/false".
         */
        override fun build(): String = "welcome-to-pro/$replace"
    }

    data class Paywall(val attribution: ProAttribution) : Route {
        /**
         * The attribution is sent by its rawValue, escaped as the only query value.
         */
        override fun build(): String = "paywall?attribution=${Uri.encode(attribution.rawValue)}"
    }
}
