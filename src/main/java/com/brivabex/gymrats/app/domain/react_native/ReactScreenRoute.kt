/*
 * Defines the React Native destinations as a sealed interface, so a `when` over ReactScreenRoute
 * must handle every case. Each case pairs a ReactScreen with the concrete route string used to
 * open it. Screens without arguments are data objects with a fixed route. Screens with arguments
 * are data classes that build a query string. Every string argument goes through Uri.encode so
 * that reserved characters cannot break the query.
 */
package com.brivabex.gymrats.app.domain.react_native

import android.net.Uri
import androidx.compose.runtime.Immutable

/**
 * The React Native screens that can be hosted inside the Android app.
 * These routes are used for navigation within the React Native layer.
 */
sealed interface ReactScreenRoute {
    /**
     * The registered screen (drawReactRoute) that this route opens: route fills in the
     * placeholders of screen.route.
     */
    val screen: ReactScreen

    /**
     * Data classes compute this once at construction from their constructor fields, so two equal
     * instances always produce the same route.
     */
    val route: String

    @Immutable
    data object SocialSignInDemo : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.SocialSignInDemo
        override val route: String = "SocialSignInDemo"
    }

    @Immutable
    data object AllModulesDemo : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.AllModulesDemo
        override val route: String = "AllModulesDemo"
    }

    @Immutable
    data object NavigationDemo : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.NavigationDemo
        override val route: String = "NavigationDemo"
    }

    @Immutable
    data object ThemeDemo : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.ThemeDemo
        override val route: String = "ThemeDemo"
    }

    @Immutable
    data object PoseRulesScreen : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.PoseRulesScreen
        override val route: String = "PoseRulesScreen"
    }

    @Immutable
    data object CheckInReviewsScreen : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.CheckInReviewsScreen
        override val route: String = "CheckInReviewsScreen"
    }

    @Immutable
    data class CheckYourEmailScreen(val email: String) : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.CheckYourEmailScreen
        override val route: String = "CheckYourEmailScreen?email=${Uri.encode(email)}"
    }

    @Immutable
    data object UpdateEmailScreen : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.UpdateEmailScreen
        override val route: String = "UpdateEmailScreen"
    }

    @Immutable
    data class ResetPasswordScreen(val token: String) : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.ResetPasswordScreen
        /**
         * Characters such as '+', '/' or '=' in the token are percent-encoded rather than passed
         * through raw.
         */
        override val route: String = "ResetPasswordScreen?token=${Uri.encode(token)}"
    }

    @Immutable
    data class EmailSignInScreen(
        val enablePassword: Boolean,
        val email: String,
    ) : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.EmailSignInScreen
        /**
         * The Boolean is interpolated as "true" or "false", which need no escaping. The email is
         * encoded, so an '&' in it cannot end the email parameter early.
         */
        override val route: String = "EmailSignInScreen?email=${Uri.encode(email)}&enablePassword=$enablePassword"
    }

    @Immutable
    data object EnterCodeScreen : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.EnterCodeScreen
        override val route: String = "EnterCodeScreen"
    }

    @Immutable
    data object WelcomeScreen : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.WelcomeScreen
        override val route: String = "WelcomeScreen"
    }

    @Immutable
    data object NoChallenges : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.NoChallenges
        override val route: String = "NoChallenges"
    }

    @Immutable
    data class ScoringLimitsSettings(val challengeId: String) : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.ScoringLimitsSettings
        /**
         * Encoding stops a challengeId that contains '&' or '=' from splitting into extra query
         * parameters.
         */
        override val route: String = "ScoringLimitsSettings?challengeId=${Uri.encode(challengeId)}"
    }

    @Immutable
    data object InstagramSettings : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.InstagramSettings
        override val route: String = "InstagramSettings"
    }

    @Immutable
    data object ProfileSetup : ReactScreenRoute {
        override val screen: ReactScreen = ReactScreen.ProfileSetup
        /**
         * As in every argument-free case here, the route string equals the object's name.
         */
        override val route: String = "ProfileSetup"
    }
}
