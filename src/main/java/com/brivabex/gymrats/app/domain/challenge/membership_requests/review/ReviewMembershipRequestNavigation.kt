/*
 * Adds the review-membership-request destination to a navigation graph. Its route carries the
 * challenge id and account id as two string arguments, and it shows ReviewMembershipRequestScreen
 * with a leftward slide on entry and rightward slides when popped.
 */
package com.brivabex.gymrats.app.domain.challenge.membership_requests.review

import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.reviewMembershipRequestScreen() =
  composable(
    "review-membership-request/challenge_id={challengeId}&account_id={accountId}",
    listOf(
      navArgument("challengeId") {
        type = NavType.StringType
      },
      navArgument("accountId") {
        type = NavType.StringType
      },
    ),
    enterTransition = { slideIntoContainer(SlideDirection.Left) },
    popEnterTransition = { slideIntoContainer(SlideDirection.Right) },
    popExitTransition = { slideOutOfContainer(SlideDirection.Right) },
  ) {
    ReviewMembershipRequestScreen()
  }
