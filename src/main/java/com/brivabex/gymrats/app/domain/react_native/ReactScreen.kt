/*
 * Defines a closed set of singleton screen descriptors, each giving a module name, a navigation
 * route pattern and the typed navigation arguments that the pattern refers to. Screens with no
 * input use the bare name as the route and an empty argument list. Screens with input add a query
 * part such as "?email={email}" and declare one navArgument for each placeholder.
 */
package com.brivabex.gymrats.app.domain.react_native

import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

/**
 * Being sealed, the set of screens is closed, so a `when` over ReactScreen can be exhaustive
 * without an else branch.
 */
sealed interface ReactScreen {
    /**
     * In every object below this equals the part of route before any "?".
     */
    val moduleName: String
    val route: String
    /**
     * Empty exactly when route has no placeholders. Each entry tells Navigation how to parse the
     * placeholder of the same name.
     */
    val arguments: List<NamedNavArgument>

    // Data object
    data object AllModulesDemo : ReactScreen {
        // As a data object, its toString() returns "AllModulesDemo" rather than a hash-based name.
        override val moduleName: String = "AllModulesDemo"
        override val route: String = "AllModulesDemo"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object CheckInReviewsScreen : ReactScreen {
        override val moduleName: String = "CheckInReviewsScreen"
        override val route: String = "CheckInReviewsScreen"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object CheckYourEmailScreen : ReactScreen {
        override val moduleName: String = "CheckYourEmailScreen"
        override val route: String = "CheckYourEmailScreen?email={email}"
        override val arguments: List<NamedNavArgument> =
            listOf(
                navArgument("email") {
                    type = androidx.navigation.NavType.StringType
                },
            )
    }

    data object EmailSignInScreen : ReactScreen {
        override val moduleName: String = "EmailSignInScreen"
        /**
         * This route has two query placeholders. The list below declares them in a different
         * order, which is harmless because Navigation matches arguments to placeholders by name.
         */
        override val route: String = "EmailSignInScreen?email={email}&enablePassword={enablePassword}"
        override val arguments: List<NamedNavArgument> =
            listOf(
                navArgument("enablePassword") {
                    // BoolType parses the query text "true" or "false" into a Boolean.
                    type = androidx.navigation.NavType.BoolType
                },
                navArgument("email") {
                    type = androidx.navigation.NavType.StringType
                },
            )
    }

    data object EnterCodeScreen : ReactScreen {
        override val moduleName: String = "EnterCodeScreen"
        override val route: String = "EnterCodeScreen"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object InstagramSettings : ReactScreen {
        override val moduleName: String = "InstagramSettings"
        override val route: String = "InstagramSettings"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object NavigationDemo : ReactScreen {
        override val moduleName: String = "NavigationDemo"
        override val route: String = "NavigationDemo"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object NoChallenges : ReactScreen {
        override val moduleName: String = "NoChallenges"
        override val route: String = "NoChallenges"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object PoseRulesScreen : ReactScreen {
        override val moduleName: String = "PoseRulesScreen"
        override val route: String = "PoseRulesScreen"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object ProfileSetup : ReactScreen {
        override val moduleName: String = "ProfileSetup"
        override val route: String = "ProfileSetup"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object ResetPasswordScreen : ReactScreen {
        override val moduleName: String = "ResetPasswordScreen"
        /**
         * The token arrives as a query value. Any reserved characters in it need URL encoding when
         * the concrete route is built, or the query will not parse as intended.
         */
        override val route: String = "ResetPasswordScreen?token={token}"
        override val arguments: List<NamedNavArgument> =
            listOf(
                navArgument("token") {
                    type = androidx.navigation.NavType.StringType
                },
            )
    }

    data object ScoringLimitsSettings : ReactScreen {
        override val moduleName: String = "ScoringLimitsSettings"
        override val route: String = "ScoringLimitsSettings?challengeId={challengeId}"
        override val arguments: List<NamedNavArgument> =
            listOf(
                navArgument("challengeId") {
                    // The challengeId is declared as a string, so a numeric-looking id still
                    // reaches the screen as text.
                    type = androidx.navigation.NavType.StringType
                },
            )
    }

    data object SocialSignInDemo : ReactScreen {
        override val moduleName: String = "SocialSignInDemo"
        override val route: String = "SocialSignInDemo"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object ThemeDemo : ReactScreen {
        override val moduleName: String = "ThemeDemo"
        override val route: String = "ThemeDemo"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object UpdateEmailScreen : ReactScreen {
        override val moduleName: String = "UpdateEmailScreen"
        override val route: String = "UpdateEmailScreen"
        override val arguments: List<NamedNavArgument> = emptyList()
    }

    data object WelcomeScreen : ReactScreen {
        /**
         * This is the last descriptor. Adding a screen means adding another object here with a
         * route and arguments kept in step.
         */
        override val moduleName: String = "WelcomeScreen"
        override val route: String = "WelcomeScreen"
        override val arguments: List<NamedNavArgument> = emptyList()
    }}
