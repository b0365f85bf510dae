/*
 * Tests the rat pack browse, search, filter and create flows against AppRule's server. pack()
 * writes publicly searchable challenges straight into the server's store, each with a place, a
 * start offset, an optional club type and extra active members. start() signs in, seeds four packs
 * (three in US cities and one in Berlin), launches the app and opens Route.RatPack. The tests
 * drive Compose semantics: openSearch() goes from browse to search, search() replaces the query,
 * iconButtons() finds the filter and sort buttons because they have no label, and back() pops
 * through the activity's dispatcher. Outcomes are judged by the text on screen or by the server's
 * records.
 */
package com.brivabex.gymrats.app.ratpack

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.SearchConfig
import com.brivabex.gymrats.app.integrations.tap
import com.brivabex.gymrats.app.integrations.touch
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import gymrats.stub.Membership
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Rat packs: the publicly listed groups near the account (the stub places it in the United
 * States), their search, and a new rat pack with its location. Nothing in the app navigates to the
 * browse screen (Route.RatPack) or the new rat pack (reached from browse by Pro accounts only), so
 * both are opened through their routes, as their view models' navigator does.
 */
@RunWith(RobolectricTestRunner::class)
// Tall enough for every search result to be laid out at once.
@Config(qualifiers = "h2000dp")
class RatPackTest {
    @get:Rule
    val app = AppRule()

    /**
     * Both are set by start(). Reading either before start() has run throws.
     */
    private lateinit var me: Account
    private lateinit var owner: Account

    private fun string(id: Int) = app.context.getString(id)

    /**
     * Looks up the server's place by its exact title. first throws if no place has that title.
     */
    private fun place(title: String) = app.server.store.geonameFeatures.first { it.title == title }.id

    /** A publicly listed group of [owner] at [place] with [members] members. */
    private fun pack(name: String, place: String, start: Int = -2, club: Boolean = false, members: Int = 1) {
        // The default start of -2 days makes the pack already active, while a positive start such
        // as 5 makes it upcoming. Every pack ends 30 days from today.
        val challenge = app.challenge(owner, name, LocalDate.now().plusDays(start.toLong()), LocalDate.now().plusDays(30))
        // The listing fields are set on the server's own record after creation: searchable, the
        // place id and, for clubs only, the group type.
        app.server.store.challenges.getValue(challenge.id).apply {
            searchable = true
            geonameFeatureId = place(place)
            if (club) groupType = "club"
        }
        // The owner already counts as one member, so members = 3 adds two active memberships.
        // Brooklyn Burn therefore ends with three members and shows "3 members".
        repeat(members - 1) {
            // signIn = false keeps the app signed in as the test's own account.
            val member = app.signUp("Member $name $it", signIn = false)
            app.server.store.memberships.add(Membership(challenge.id, member.id, "member", "active"))
        }
    }

    private fun start(withPacks: Boolean = true) {
        me = app.signUp("Remy")
        owner = app.signUp("Emile", signIn = false)
        // The signed-in account's own challenge, which is never made searchable.
        app.challenge(me, "Cheese Sprint")
        if (withPacks) {
            pack("Brooklyn Burn", "New York City", members = 3)
            pack("LA Lifters", "Los Angeles", club = true, members = 2)
            pack("Hollywood Hustle", "Los Angeles", start = 5)
            // Berlin is outside the account's country, so this pack stays out of browse and only
            // turns up once the search moves to Berlin.
            pack("Berlin Bootcamp", "Berlin")
        }
        app.launch()
        // Waits until the challenge name shows twice, so the main screen has loaded before the
        // test navigates.
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.navigate(Route.RatPack)
    }

    /**
     * Does not wait: it is true only if some node has this text right now.
     */
    private fun shows(text: String) = app.compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** From the browse screen once it has looked up where the account is. */
    private fun openSearch() {
        app.waitForText("Brooklyn Burn")
        // The search is reached through the node whose content description is the profile
        // description, since that node has no text.
        app.tap(hasContentDescription(string(R.string.profile_description)))
        app.waitForText(string(R.string.search))
    }

    /**
     * Replaces the text instead of appending to it. onNode fails unless exactly one node has a
     * set-text action.
     */
    private fun search(text: String) =
        app.compose.onNode(hasSetTextAction()).performTextReplacement(text)

    /** The unlabelled icon buttons of the top bar, in order: on search, the filter and the sort. */
    private fun iconButtons() = app.compose.onAllNodes(
        hasClickAction()
            .and(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
            .and(SemanticsMatcher("no label") {
                // A node counts as unlabelled only when its semantics hold neither Text nor
                // ContentDescription. On search, index 0 is the filter and index 1 is the sort.
                SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
            })
    )

    /**
     * Runs on the main thread through onActivity, so the press goes through the same dispatcher a
     * system back press uses.
     */
    private fun back() = app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun browseShowsTheClubsAndChallengesNearbyAndJoiningNeedsPro() {
        start()
        app.waitForText(string(R.string.clubs))
        app.waitForText("Brooklyn Burn")
        app.waitForText("LA Lifters")
        app.waitForText("Hollywood Hustle")
        app.waitForText("New York City")
        app.waitForText("3 members")
        // Berlin is in another country, so its pack is absent even after the other three have
        // shown.
        assertTrue(!shows("Berlin Bootcamp"))

        // Joining a rat pack is for Pro accounts: the account is told so and joins nothing.
        app.tap("Emile")
        app.waitForText(string(R.string.proGuardTitle))
        assertEquals(1, app.server.store.memberships.count { it.accountId == me.id })
    }

    @Test
    fun withNothingNearbyItSaysSoAndCreatingOneNeedsPro() {
        start(withPacks = false)
        // The empty message is the noChallenges string followed by the account's country.
        app.waitForText(string(R.string.noChallenges) + " for United States")
        app.tap(hasContentDescription(string(R.string.add)))
        app.waitForText(string(R.string.proGuardTitle))
    }

    @Test
    fun searchFindsByTextAndSortsByMembers() {
        start()
        openSearch()
        app.waitForText("Brooklyn Burn")
        app.waitForText("LA Lifters")
        app.waitForText("Hollywood Hustle")

        search("hust")
        // Waits for Brooklyn Burn to disappear, so the test does not read stale results from
        // before the query.
        app.waitUntil { !shows("Brooklyn Burn") }
        app.waitForText("Hollywood Hustle")
        // Typing on after the search ran goes on at the end of the query.
        app.compose.onNode(hasSetTextAction()).performTextInput("le")
        // The field must hold the earlier query with the typed letters added at its end.
        app.compose.onNode(hasSetTextAction()).assert(hasText("hustle"))

        // A search that finds nothing says so.
        search("zzz")
        app.waitForText(string(R.string.no_results))

        // An empty query brings back every nearby pack before the sort is changed.
        search("")
        app.waitForText("LA Lifters")
        // Index 1 is the sort button.
        iconButtons()[1].performClick()
        app.tap(string(R.string.most_members))
        // texts() lists screen text in layout order. Filtered to the three names, it must read
        // Brooklyn Burn (3 members), LA Lifters (2), Hollywood Hustle (1). The h2000dp height
        // keeps all three laid out.
        app.waitUntil {
            app.texts().filter { it in setOf("Brooklyn Burn", "LA Lifters", "Hollywood Hustle") } ==
                listOf("Brooklyn Burn", "LA Lifters", "Hollywood Hustle")
        }
    }

    @Test
    fun filtersLeaveOutClubsAndMoveTheSearchToAnotherPlace() {
        start()
        openSearch()
        app.waitForText("LA Lifters")

        // Index 0 opens the filters.
        iconButtons()[0].performClick()
        app.waitForText(string(R.string.filters))
        // Clubs, active challenges, upcoming challenges: clubs off.
        app.compose.onAllNodes(isToggleable())[0].performClick()
        // The current place shows as the country name, and tapping it opens the location search.
        app.tap("United States")
        app.waitForText(string(R.string.location_search))
        app.compose.onNode(hasSetTextAction()).performTextInput("Berl")
        app.tap("Berlin")
        app.waitForText(string(R.string.filters))
        app.waitForText("Berlin")
        back()

        app.waitForText("Berlin Bootcamp")
        // After the place moves to Berlin, the US packs are gone, including the club that the
        // turned-off toggle already hid.
        app.waitUntil { !shows("LA Lifters") && !shows("Brooklyn Burn") }
    }

    @Test
    fun aNewRatPackTakesItsLocationAndApprovalIntoTheNewChallenge() {
        start(withPacks = false)
        // Pro is set directly on the server's record, because both creating and joining show the
        // Pro guard to other accounts.
        app.server.store.accounts.getValue(me.id).pro = true
        app.navigate(Route.NewRatPack)
        app.waitForText(string(R.string.new_members_approval))
        // The approval switch is the only toggle on this screen. Turning it on is checked later
        // through newMembersRequireApproval.
        app.compose.onNode(isToggleable()).performClick()
        app.tap(string(R.string.next))

        // No location yet: the rat pack cannot go on.
        app.waitForText(string(R.string.rat_pack_discoverable))
        // The continue button is matched by text plus click action, and must stay disabled until a
        // location is chosen.
        app.compose.onNode(hasText(string(R.string.lets_get_lifting)).and(hasClickAction())).assertIsNotEnabled()
        app.tap(string(R.string.set_location))
        app.compose.onNode(hasSetTextAction()).performTextInput("Berl")
        app.tap("Berlin")
        app.waitForText("Berlin")
        app.tap(string(R.string.lets_get_lifting))

        // The challenge details, as for any new challenge.
        val name = hasSetTextAction().and(hasText(string(R.string.name)))
        // The Name field is matched by its label text together with the set-text action, and the
        // test polls until that field exists.
        app.waitUntil { app.compose.onAllNodes(name).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNode(name).performTextReplacement("Berlin Rats")
        app.touch(string(R.string.next))
        app.tap(string(R.string.activityCount))
        app.tap("Create")

        // Creation is asynchronous, so the test first waits for the server to hold the challenge.
        // single() then also fails if it was created twice.
        app.waitUntil { app.server.store.challenges.values.any { it.name == "Berlin Rats" } }
        val created = app.server.store.challenges.values.single { it.name == "Berlin Rats" }
        assertEquals(place("Berlin"), created.geonameFeatureId)
        assertTrue(created.newMembersRequireApproval)
        // Made by a Pro account with a place, it is listed; the plain Cheese Sprint is not.
        val found = runBlocking {
            // Asked with another account's token and with every kind filter null, so no kind is
            // left out. Only the new pack may come back.
            app.api(owner.token).proChallenges(SearchConfig(active = null, upcoming = null, club = null), "en").getOrThrow()
        }
        assertEquals(listOf("Berlin Rats"), found.map { it.challenge.name })
    }

    @Test
    fun moreOpensTheSearchOfThatKindOnly() {
        start()
        app.waitForText("LA Lifters")
        // The first section is the clubs'.
        app.tap(string(R.string.more))
        app.waitForText(string(R.string.search))
        app.waitForText("LA Lifters")
        app.waitUntil { !shows("Brooklyn Burn") && !shows("Hollywood Hustle") }
    }

    @Test
    fun resetPutsBackEveryKindOfGroup() {
        start()
        openSearch()
        app.waitForText("LA Lifters")
        iconButtons()[0].performClick()
        app.waitForText(string(R.string.filters))
        val toggles = app.compose.onAllNodes(isToggleable())
        toggles[0].performClick()
        toggles[1].performClick()
        // After the first two toggles are turned off, exactly one of the three stays on.
        app.waitUntil { toggles.fetchSemanticsNodes().count { it.config[SemanticsProperties.ToggleableState] == ToggleableState.On } == 1 }

        // Reset must turn every toggle back on. After going back, both a challenge and the club
        // show again.
        app.touch(string(R.string.reset))
        app.waitUntil { toggles.fetchSemanticsNodes().all { it.config[SemanticsProperties.ToggleableState] == ToggleableState.On } }
        back()
        app.waitForText("Brooklyn Burn")
        app.waitForText("LA Lifters")
    }
}
