package com.brivabex.gymrats.app.domain.react_native

import androidx.compose.runtime.Immutable

/**
 * The React Native screens that can be hosted inside the Android app.
 * These routes are used for navigation within the React Native layer.
 */
sealed interface ReactScreenRoute {
    /**
     * The string the React Native layer navigates by: a screen name, followed by "?" and query
     * parameters for screens that take arguments.
     */
    val route: String

    @Immutable
    data object SocialSignInDemo : ReactScreenRoute {
        override val route: String = "SocialSignInDemo"
    }

    @Immutable
    data object AllModulesDemo : ReactScreenRoute {
        override val route: String = "AllModulesDemo"
    }

    @Immutable
    data object NavigationDemo : ReactScreenRoute {
        override val route: String = "NavigationDemo"
    }

    @Immutable
    data object ThemeDemo : ReactScreenRoute {
        override val route: String = "ThemeDemo"
    }

    @Immutable
    data object PoseRulesScreen : ReactScreenRoute {
        override val route: String = "PoseRulesScreen"
    }

    @Immutable
    data object CheckInReviewsScreen : ReactScreenRoute {
        override val route: String = "CheckInReviewsScreen"
    }

    @Immutable
    data class CheckYourEmailScreen(val email: String) : ReactScreenRoute {
        /**
         * Built once at construction from email. Equality covers only the constructor properties,
         * so equal emails always give equal routes.
         */
        override val route: String = "CheckYourEmailScreen?email=$email"
    }

    @Immutable
    data object UpdateEmailScreen : ReactScreenRoute {
        override val route: String = "UpdateEmailScreen"
    }

    @Immutable
    data class ResetPasswordScreen(val token: String) : ReactScreenRoute {
        override val route: String = "ResetPasswordScreen?token=$token"
    }

    @Immutable
    data class EmailSignInScreen(
        val enablePassword: Boolean,
        val email: String,
    ) : ReactScreenRoute {
        override val route: String = "EmailSignInScreen?email=$email&enablePassword=$enablePassword"
    }

    @Immutable
    data object EnterCodeScreen : ReactScreenRoute {
        override val route: String = "EnterCodeScreen"
    }

    @Immutable
    data object WelcomeScreen : ReactScreenRoute {
        override val route: String = "WelcomeScreen"
    }

    @Immutable
    data object NoChallenges : ReactScreenRoute {
        override val route: String = "NoChallenges"
    }

    @Immutable
    data class ScoringLimitsSettings(val challengeId: String) : ReactScreenRoute {
        override val route: String = "ScoringLimitsSettings?challengeId=$challengeId"
    }

    @Immutable
    data object InstagramSettings : ReactScreenRoute {
        override val route: String = "InstagramSettings"
    }

    @Immutable
    data object ProfileSetup : ReactScreenRoute {
        override val route: String = "ProfileSetup"
    }
}
