/*
 * Registers the rat pack search destination with two string arguments parsed from the route.
 * hiltViewModel() gives its view model a SavedStateHandle holding them, which SearchRatPackArgs
 * then reads and decodes. The slide transitions are the same as the new rat pack screen's.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * These keys must equal the placeholder names in the route below, or the handle lookups in
 * SearchRatPackArgs find nothing and throw.
 */
const val countryCodeArg = "countryCode"
const val searchTypeArg = "searchType"

fun NavGraphBuilder.searchRatPackScreen() {
    composable(
        route = "search-rat-pack/countryCode={countryCode}&searchType={searchType}",
        arguments = listOf(
            navArgument(countryCodeArg) { type = NavType.StringType },
            navArgument(searchTypeArg) { type = NavType.StringType }
        ),
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Right
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right
            )
        }) {
        SearchRatPackScreen(hiltViewModel())
    }
}
