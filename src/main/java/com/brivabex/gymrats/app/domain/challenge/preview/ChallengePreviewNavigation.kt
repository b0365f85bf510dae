/*
 * Adds the challenge-preview destination: the join code as a required path argument and five
 * optional string query arguments, with a left slide on enter and right slides on pop.
 */
package com.brivabex.gymrats.app.domain.challenge.preview

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches what Route.ChallengePreview builds. The host values are optional query arguments; the
 * screen reads only the code.
 */
fun NavGraphBuilder.challengePreviewScreen() {
    // No exitTransition is given, so when another screen opens on top this one leaves with the
    // host's default.
    composable(
        route = "challenge-preview/{$codeArg}?twitter={twitter}&tik_tok={tik_tok}&instagram={instagram}&full_name={full_name}&profile_picture_url={profile_picture_url}",
        arguments = listOf(
            navArgument(codeArg) { type = NavType.StringType },
            navArgument("twitter") { type = NavType.StringType; nullable = true },
            navArgument("tik_tok") { type = NavType.StringType; nullable = true },
            navArgument("instagram") { type = NavType.StringType; nullable = true },
            navArgument("full_name") { type = NavType.StringType; nullable = true },
            navArgument("profile_picture_url") { type = NavType.StringType; nullable = true },
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { ChallengePreviewScreen() }
    )
}
