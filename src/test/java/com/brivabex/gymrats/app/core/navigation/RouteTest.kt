/*
 * Builds a real NavHostController under Robolectric, registers the compose and dialog navigators,
 * and gives it the graph from mainNavigationBuilder with Loading as its start. Every test hands
 * routes to opens, which navigates to the string from build(), takes the top back stack entry, and
 * compares its destination's route pattern and parsed arguments with the expected ones. The
 * controller is a field, so each test instance gets a fresh one; within a test the entries pile up
 * and only the top one is read.
 */
package com.brivabex.gymrats.app.core.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.Challenge.GroupType
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.domain.club.ui.Shortcut
import com.brivabex.gymrats.app.domain.main.mainNavigationBuilder
import com.brivabex.gymrats.app.navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every path a Route builds opens the destination registered for it in the main NavHost's graph
 * (the *Navigation.kt patterns), and the screen reads back the values it was given: ids holding
 * "/", "?", "&", "=", " " or "+" stay inside their segment or query value, and nulls arrive as null.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RouteTest {
    /**
     * One value serves for most ids; if a route left any of its characters unescaped, the match or
     * the value read back would differ.
     */
    private val odd = "a/b?c&d=e f+g"
    /**
     * Both navigators must be registered before graph is set, because the graph's destinations
     * need their navigators when it is attached.
     */
    private val nav = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
        graph = createGraph(startDestination = Route.Loading.build(), builder = mainNavigationBuilder)
    }

    /**
     * The failure message names the route. A null expected value means the argument must be absent
     * or null.
     */
    private fun opens(route: Route, pattern: String, vararg args: Pair<String, Any?>) {
        nav.navigate(route.build())
        val entry = nav.currentBackStackEntry!!
        assertEquals(route.toString(), pattern, entry.destination.route)
        for ((name, value) in args) {
            // Bundle.get(String) is deprecated but reads arguments of any type, here strings and
            // Booleans alike.
            @Suppress("DEPRECATION")
            assertEquals("$route: $name", value, entry.arguments?.get(name))
        }
    }

    @Test
    fun everyArgumentlessRouteIsItsOwnRegisteredPattern() {
        // Collects the Kotlin objects nested in Route through their static INSTANCE field; classes
        // that take arguments have no such field and drop out through runCatching.
        val objects = Route::class.java.declaredClasses
            .mapNotNull { runCatching { it.getField("INSTANCE").get(null) as? Route }.getOrNull() }
        // The size check fails if the reflection stops finding objects, instead of passing on an
        // empty list.
        assertEquals(true, objects.size > 40)
        // "drawer" also fits the drawer-with-a-route pattern registered after it, which Navigation
        // prefers; both show the drawer, here on no route.
        objects.forEach { if (it == Route.Drawer) opens(it, "drawer?route={route}", "route" to null) else opens(it, it.build()) }
    }

    @Test
    fun routesWithOneIdKeepTheIdWhole() {
        // Each constructor gets odd as its only id, and every pattern is its prefix plus
        // {challengeId}.
        mapOf<(String) -> Route, String>(
            Route::TeamRankings to "team-rankings", Route::UpcomingChallenge to "upcoming-challenge",
            Route::ActiveChallenge to "active-challenge", Route::ChallengeDetails to "challenge-details",
            Route::CompletedChallenge to "completed-challenge", Route::ScoringSystem to "scoring-system",
            Route::WorkoutList to "workout-list", Route::Rules to "rules", Route::Chat to "chat",
            Route::ChallengeMemberManagement to "member-management",
            Route::ChallengeNotificationSettings to "challenge/notification-settings",
            Route::ManagePendingMembers to "manage-pending-members",
            Route::ManageBannedChallengeMembers to "manage-banned-challenge-members",
            Route::InviteToChallenge to "invite-to-challenge", Route::ShareChallenge to "share-challenge",
            Route::Club to "club", Route::ClubDetails to "club-details", Route::ClubStats to "club-stats",
        ).forEach { (route, prefix) -> opens(route(odd), "$prefix/{challengeId}", "challengeId" to odd) }
        // The single value of DeleteAccount is called code, not challengeId.
        opens(Route.DeleteAccount(odd), "delete-account/{code}", "code" to odd)
    }

    @Test
    fun routesWithSeveralPathValuesKeepEachInItsSegment() {
        // Both ids contain slashes, so each has to be escaped for the two segments to stay apart.
        opens(Route.TeamDetails(odd, "t/1"), "team-details/{challengeId}/{teamId}", "challengeId" to odd, "teamId" to "t/1")
        // The constructor takes the workout first; the path puts the challenge first.
        opens(
            Route.EditWorkout(workoutId = "w/1", challengeId = odd), "edit-workout/{challengeId}/{workoutId}",
            "challengeId" to odd, "workoutId" to "w/1",
        )
        // A null challengeId in a path segment still matches the pattern and reads back as null; a
        // URL with its own query stays one segment.
        opens(
            Route.ShareWorkout("w/1", null, "http://127.0.0.1/p.jpg?a=1&b=2"),
            "share-workout/{workoutId}/{challengeId}/{url}",
            "workoutId" to "w/1", "challengeId" to null, "url" to "http://127.0.0.1/p.jpg?a=1&b=2",
        )
        // A null teamId in the path also reads back as null.
        opens(Route.MemberPicker(odd, null), "member-picker/{challengeId}/{teamId}", "challengeId" to odd, "teamId" to null)
        // The enum travels by its name, MONTH.
        opens(
            Route.PeriodicRankings(odd, TimePeriod.MONTH), "periodic-rankings/{challengeId}/{timePeriod}",
            "challengeId" to odd, "timePeriod" to "MONTH",
        )
        // dance reads back as a Boolean, so the graph types this argument instead of leaving it a
        // string.
        opens(Route.WelcomeToPro(true), "welcome-to-pro/{dance}", "dance" to true)
        // The integration goes in lower case, and the pattern joins the second value with & inside
        // the path, so an & within that value must not split it.
        opens(
            Route.ImportWorkout(AppIntegration.HEALTH_CONNECT, "a&b"),
            "import-workout/{appIntegration}&navStrategy={navStrategy}",
            "appIntegration" to "health_connect", "navStrategy" to "a&b",
        )
        // Both values sit in the path as key=value pairs, so & and = inside them must stay
        // escaped.
        opens(
            Route.SearchRatPack("U&S", "a=b"), "search-rat-pack/countryCode={countryCode}&searchType={searchType}",
            "countryCode" to "U&S", "searchType" to "a=b",
        )
        // The keys in the path differ from the argument names: challenge_id fills challengeId and
        // account_id fills accountId.
        opens(
            Route.ReviewMembershipRequest(odd, "a&b"),
            "review-membership-request/challenge_id={challengeId}&account_id={accountId}",
            "challengeId" to odd, "accountId" to "a&b",
        )
    }

    @Test
    fun routesWithQueryValuesKeepValuesAndNulls() {
        // Unset socials read back as null, and the space in the name and the URL's own query
        // survive the round trip.
        opens(
            Route.ChallengePreview("C/1", hostTwitter = "@rat&co", hostName = "Remy Rat", hostProfilePictureUrl = "http://x/p?s=1"),
            "challenge-preview/{code}?twitter={twitter}&tik_tok={tik_tok}&instagram={instagram}&full_name={full_name}&profile_picture_url={profile_picture_url}",
            "code" to "C/1", "twitter" to "@rat&co", "tik_tok" to null, "instagram" to null,
            "full_name" to "Remy Rat", "profile_picture_url" to "http://x/p?s=1",
        )
        // The query key saveStrategy fills the argument saveStrategyArg, and a null activityTypeId
        // reads back null.
        opens(
            Route.SelectActivity(odd, "local", null),
            "select-activity/{challengeId}?activityTypeId={activityTypeId}&saveStrategy={saveStrategyArg}",
            "challengeId" to odd, "activityTypeId" to null, "saveStrategyArg" to "local",
        )
        // Here the path value is null and the query value set, the reverse of SelectActivity.
        opens(
            Route.ModifyActivityType(null, "remote", odd),
            "modify-activity-type/{challengeId}?activityTypeId={activityTypeId}&saveStrategy={saveStrategyArg}",
            "challengeId" to null, "activityTypeId" to odd, "saveStrategyArg" to "remote",
        )
        // The shortcut travels by its name, LastMonth.
        opens(
            Route.MemberRankings(odd, Shortcut.LastMonth), "member-rankings/{challengeId}?shortcut={shortcut}",
            "challengeId" to odd, "shortcut" to "LastMonth",
        )
        // Without a shortcut the argument reads back null.
        opens(Route.MemberRankings("1"), "member-rankings/{challengeId}?shortcut={shortcut}", "shortcut" to null)
        opens(
            Route.WorkoutDetails("w/1", odd, "profile"),
            "workout-details/{workoutId}?challengeId={challengeId}&viewType={viewType}",
            "workoutId" to "w/1", "challengeId" to odd, "viewType" to "profile",
        )
        // Leaving out the optional values gives null for both query arguments.
        opens(
            Route.WorkoutDetails("w/1", null), "workout-details/{workoutId}?challengeId={challengeId}&viewType={viewType}",
            "challengeId" to null, "viewType" to null,
        )
        // A null query value reads back null while the path id keeps every character.
        opens(Route.Profile(odd, null), "profile/{accountId}?challengeId={challengeId}", "accountId" to odd, "challengeId" to null)
        // An & in a query value must be escaped, or it would start a new parameter.
        opens(Route.ModifyTeam(odd, "t&1"), "modify-team/{challengeId}?teamId={teamId}", "challengeId" to odd, "teamId" to "t&1")
        // A null path id still matches; pro arrives as a Boolean and the group type in lower case.
        opens(
            Route.ModifyChallenge(null, true, GroupType.CLUB),
            "modify-challenge/{challengeId}?pro={pro}&group_type={groupType}",
            "challengeId" to null, "pro" to true, "groupType" to "club",
        )
        opens(
            Route.AdvancedChallengeSettings(odd, true, GroupType.CLUB),
            "advanced-challenge-settings/{challengeId}?pro={pro}?group_type={groupType}",
            "challengeId" to odd, "pro" to true, "groupType" to "club",
        )
        // Both values travel in the query, none in the path, so a null workoutId leaves only
        // challengeId set.
        opens(
            Route.ModifyWorkout(null, odd), "modify-workout?workoutId={workoutId}&challengeId={challengeId}",
            "workoutId" to null, "challengeId" to odd,
        )
        opens(
            Route.ModifyWorkoutActivity(odd), "modify-workout-activity?workoutActivityId={workoutActivityId}",
            "workoutActivityId" to odd,
        )
        // The attribution travels as its camel-case key, removeAds.
        opens(Route.Paywall(ProAttribution.RemoveAds), "paywall?attribution={attribution}", "attribution" to "removeAds")
        // The inner route travels whole, query and all, as one value.
        val inner = Route.Profile(odd, "c&1")
        // The expected argument is exactly inner.build(), so the nested path's own slashes, "?"
        // and "&" survive the outer query.
        opens(Route.DrawerRoute(inner), "drawer?route={route}", "route" to inner.build())
    }
}
