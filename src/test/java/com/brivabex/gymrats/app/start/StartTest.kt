package com.brivabex.gymrats.app.start

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.main.MainActivity
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.CompressionService
import gymrats.stub.StubServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app from MainActivity, as a person opening it would, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: StubServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val outsideRequests = mutableListOf<URI>()
    private var defaultProxySelector: ProxySelector? = null

    @Before
    fun startServer() {
        server = StubServer().start(0)
        System.setProperty(GymRatsApi.BASE_URL_PROPERTY, server.baseUrl)
        // Nothing may leave this machine: a request to any other host is noted and sent to a
        // closed local port.
        defaultProxySelector = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> {
                val host = uri.host ?: return listOf(Proxy.NO_PROXY)
                if (host == "127.0.0.1" || host == "localhost") return listOf(Proxy.NO_PROXY)
                synchronized(outsideRequests) { outsideRequests.add(uri) }
                return listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))
            }

            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        })
    }

    @After
    fun stopServer() {
        if (::scenario.isInitialized) scenario.close()
        GymRatsApi(CoreModule.providesGson(), context, CompressionService()).updateBaseHeaders(null)
        server.stop()
        System.clearProperty(GymRatsApi.BASE_URL_PROPERTY)
        ProxySelector.setDefault(defaultProxySelector)
        assertEquals("requests to outside hosts", emptyList<URI>(), outsideRequests.toList())
    }

    @Test
    fun startWithoutSavedAccountShowsWelcome() {
        scenario = ActivityScenario.launch(MainActivity::class.java)

        waitForText(context.getString(R.string.joinToday))
        waitForText(context.getString(R.string.signIn) + ".", substring = true)
    }

    @Test
    fun startWithSavedAccountLandsInTheDrawerOnTheAccountsChallenges() {
        val (_, challenge) = signUpWithChallenge("Remy", "Cheese Sprint")
        val other = createChallengeOfSomeoneElse("Emile", "Garbage Dash")

        scenario = ActivityScenario.launch(MainActivity::class.java)

        // The drawer opens on the active challenge: its title, and its item in the drawer's menu.
        waitForNodes(hasText(challenge.name), count = 2)
        // The account's name heads the drawer's menu.
        waitForText("Remy")
        // Another account's challenge is not among them.
        assertEquals(0, compose.onAllNodes(hasText(other.name)).fetchSemanticsNodes().size)
    }

    @Test
    fun drawerItemOpensItsScreenInTheDrawer() {
        signUpWithChallenge("Linguini", "Soup Squats")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForNodes(hasText("Soup Squats"), count = 2)

        // "About" in the drawer's menu goes through the drawer navigator to the drawer's NavHost.
        compose.onNode(hasText(context.getString(R.string.about)).and(hasClickAction()))
            .performSemanticsAction(SemanticsActions.OnClick)

        waitForText(context.getString(R.string.terms_and_conditions))
    }

    @Test
    fun mainNavigatorOpensTheDrawerOnAGivenRoute() {
        signUpWithChallenge("Colette", "Knife Drills")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForNodes(hasText("Knife Drills"), count = 2)

        // Route.DrawerRoute goes through the main NavHost ("drawer?route=...") to a new drawer that
        // opens on the given route instead of the initial one.
        scenario.onActivity { it.navigator.clear(Route.DrawerRoute(Route.CompletedChallenges)) }

        // The screen's title and the drawer's menu item.
        waitForNodes(hasText(context.getString(R.string.completedChallenges)), count = 2)
        waitForText(context.getString(R.string.noChallenges))
    }

    @Test
    fun signingOutReturnsToWelcome() {
        signUpWithChallenge("Gusteau", "Anyone Can Cook")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForNodes(hasText("Anyone Can Cook"), count = 2)

        // The stored account goes away (as Settings' sign-out does); the app follows its store.
        scenario.onActivity { AuthRepo(it, null, CoreModule.sharedPreferences(it)).logout() }

        waitForText(context.getString(R.string.joinToday))
    }

    /**
     * Signs up at the stub server, creates an active challenge there and saves the account the
     * way the app does after signing in.
     */
    private fun signUpWithChallenge(name: String, challengeName: String): Pair<Account, Challenge> = runBlocking {
        val api = GymRatsApi(CoreModule.providesGson(), context, CompressionService())
        val account = api.signUp(name, "${name.lowercase()}@example.com", "password-$name", null).getOrThrow()
        api.updateBaseHeaders(account.token)
        val challenge = api.putChallenge(
            null, LocalDate.now().minusDays(2), LocalDate.now().plusDays(20), challengeName, null,
            null, Challenge.ScoreBy.WORKOUTS, false, null
        ).getOrThrow()
        api.updateBaseHeaders(null)
        AuthRepo(context, null, CoreModule.sharedPreferences(context)).saveAccount(account)
        account to challenge
    }

    private fun createChallengeOfSomeoneElse(name: String, challengeName: String): Challenge = runBlocking {
        val api = GymRatsApi(CoreModule.providesGson(), context, CompressionService())
        val account = api.signUp(name, "${name.lowercase()}@example.com", "password-$name", null).getOrThrow()
        api.updateBaseHeaders(account.token)
        val challenge = api.putChallenge(
            null, LocalDate.now().minusDays(2), LocalDate.now().plusDays(20), challengeName, null,
            null, Challenge.ScoreBy.WORKOUTS, false, null
        ).getOrThrow()
        api.updateBaseHeaders(null)
        challenge
    }

    private fun waitForText(text: String, substring: Boolean = false) =
        waitForNodes(hasText(text, substring = substring), count = 1)

    private fun waitForNodes(matcher: SemanticsMatcher, count: Int) {
        compose.waitUntil(timeoutMillis = 20_000) {
            compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().size >= count
        }
    }
}
