/*
 * Wraps Firebase Analytics behind static-style calls. Track itself cannot be instantiated, so
 * callers use only the companion functions and the two nested enums. identify and reset tie
 * analytics to an account or clear it. event and screen send named events whose names come from
 * the enums' value strings. All parameters are sent as strings.
 */
package com.brivabex.gymrats.app.service

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brivabex.gymrats.app.api.model.Account

@Suppress("ClassName")
sealed class Track private constructor() {
    companion object {
        /**
         * Resolved once, when the companion is initialised, and shared by every call.
         */
        private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

        /**
         * The account id is converted with toString and sent as the analytics user id.
         */
        fun identify(account: Account) {
            firebaseAnalytics.setUserId(account.id.toString())
        }

        /**
         * Clears the analytics data Firebase has collected on the device.
         */
        fun reset() {
            firebaseAnalytics.resetAnalyticsData()
        }

        /**
         * Each property value is stored as its toString, so a count of 3 arrives as "3". A null
         * map sends an empty bundle.
         */
        fun event(event: Event, properties: Map<String, Any>? = null) {
            // Only the event name is written to the debug log, under tag FA, not its properties.
            Log.d("FA", event.value)
            firebaseAnalytics.logEvent(event.value, Bundle().apply {
                properties?.forEach { (key, value) ->
                    putString(key, value.toString())
                }
            })
        }

        fun screen(screen: Screen, properties: Map<String, Any>? = null) {
            // Copies into a new mutable map so the caller's map is left unchanged. Any
            // caller-supplied screen_name or screen_class is overwritten below.
            val fullProperties = (properties ?: emptyMap()).toMutableMap()
            fullProperties["screen_name"] = screen.value
            // Stores the enum constant, whose toString is its name. MEMBER_CALENDAR therefore
            // gives screen_class "MEMBER_CALENDAR" while screen_name is
            // "member_check_in_calendar".
            fullProperties["screen_class"] = screen

            Log.d("FA", screen.value)
            // Every screen is logged as the single event "screen_view". The screen is identified
            // only by its parameters.
            firebaseAnalytics.logEvent("screen_view", Bundle().apply {
                fullProperties.forEach { (key, value) ->
                    putString(key, value.toString())
                }
            })
        }
    }

    /**
     * The value strings are the event names actually sent, so renaming one changes what analytics
     * records.
     */
    enum class Event(val value: String) {
        SIGN_IN("sign_in"),
        SIGN_UP("sign_up"),
        SIGN_IN_WITH_GOOGLE("sign_in_with_google"),
        MAGIC_EMAIL_SIGN_IN("magic_email_sign_in"),
        PROFILE_EDITED("profile_edited"),
        WORKOUT_LOGGED("workout_logged"),
        PASSWORD_RESET("password_reset"),
        CHALLENGE_EDITED("challenge_edited"),
        STORE_REVIEW_REQUESTED("store_review_requested"),
        CHALLENGE_CREATED("challenge_created"),
        COMMENTED_ON_WORKOUT("commented_on_workout"),
        SHARED_CHALLENGE("shared_challenge"),
        SHARED_RECAP("shared_recap"),
        SHARED_WORKOUT("shared_workout"),
        INVITED_TO_CHALLENGE("invited_to_challenge"),
        CANCELED_SURVEY("canceled_survey"),
        COMPLETED_SURVEY("completed_survey"),
        TAPPED_LEAVE_REVIEW("tapped_leave_review"),
        ACCOUNT_DELETED("account_deleted")
    }

    /**
     * Each value is the screen_name sent. Some differ from the constant name, for example HELP
     * sends "help_center".
     */
    enum class Screen (val value: String) {
        WELCOME("welcome"),
        LOGIN("login"),
        SIGNUP("signup"),
        CAMERA("camera"),
        SURVEY("survey"),
        THEME_SETTINGS("theme_settings"),
        CUSTOM_THEME("custom_theme"),
        IMPORT_WORKOUT("import_workout"),

        PAYWALL("paywall"),
        RAT_PACK("rat_pack"),
        GROUP_LIMIT("group_limit"),
        SEARCH_RAT_PACK("search_rat_pack"),
        FILTER_RAT_PACK("filter_rat_pack"),

        SUPPORT_HAS_ARRIVED("support_has_arrived"),
        KILOMETERS_USAGE("kilometers_usage"),
        ALREADY_USING_KM("already_using_km"),
        EVERYTHING_MILES("everything_miles"),
        RECAP("recap"),
        MEMBER_CALENDAR("member_check_in_calendar"),
        ACCOUNT_CALENDAR("account_check_in_calendar"),
        SELECT_WORKOUTS_TO_CONVERT("select_workouts_to_convert"),
        CONFIRM_WORKOUT_SELECTIONS("confirm_workout_selections"),
        CHALLENGE_PREVIEW("challenge_preview"),
        JOIN_CHALLENGE("join_challenge"),
        CREATE_TEAM("create_team"),
        TEAM_DETAILS("team_details"),
        NO_CHALLENGES("no_challenges"),
        UPCOMING_CHALLENGE("upcoming_challenge"),

        CHAT("chat"),
        HELP("help_center"),

        CURRENT_PROFILE("current_profile"),
        MEMBER_PROFILE("member_profile"),
        WORKOUT_DETAILS("workout_details"),
        CHALLENGE("challenge"),
        CLUB("club"),
        GROUP_DETAILS("group_details"),
        CLUB_STATS("club_stats"),
        CHALLENGE_DETAILS("challenge_details"),
        TEAM_RANKINGS("team_rankings"),

        RANKINGS("rankings"),
        PERIODIC_RANKINGS("periodic_rankings"),
        EDIT_CHALLENGE("edit_challenge"),
        EDIT_WORKOUT("edit_workout"),

        CREATE_CHALLENGE("create_challenge"),
        EDIT_CLUB("edit_club"),
        CREATE_CLUB("create_club"),
        CREATE_GROUP("create_group"),
        EDIT_TEAM("edit_team"),
        CREATE_WORKOUT("create_workout"),

        CREATE_CHALLENGE_REVIEW("create_challenge_review"),
        INVITE_TO_CHALLENGE("invite_to_challenge"),

        ABOUT("about"),
        SETTINGS("settings"),
        NOTIFICATION_SETTINGS("notification_settings"),
        COMPLETED_CHALLENGES("completed_challenges"),
        COMPLETED_CHALLENGE("completed_challenge"),
        WORKOUT_LIST("workout_list"),

        SHARE_CHALLENGE("share_challenge"),
        SHARE_WORKOUT("share_workout"),
    }
}
