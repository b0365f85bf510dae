/*
 * Builds the environment every UI test here runs in, and gives tests helpers to seed the server
 * and drive the screen. apply chains the resources outside the Compose rule, so the server, the
 * base-URL property and the proxy selector exist before the Compose rule and the test start, and
 * are removed after both finish. Seeding uses separate API clients against the same server the app
 * reaches, blocking until each call returns. launch starts MainActivity and stores the scenario
 * that navigate, the tests and teardown use. The wait helpers idle Robolectric's main looper on
 * every poll so that posted work runs while the test waits.
 */
package com.brivabex.gymrats.app.support

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.main.MainActivity
import com.brivabex.gymrats.app.fetcher.DataCache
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
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app as its host does for a test: the stub server in process on a free port (or the one
 * named by -Dgymrats.start.url, which the start command passes), the API pointed at it, no request
 * to any other host, and MainActivity launched on demand. Use as
 * `@get:Rule val app = AppRule()` in a Robolectric test.
 */
class AppRule : TestRule {
    /**
     * An empty rule hosts no content of its own; it attaches to whatever activity launch starts,
     * so it sees MainActivity's composition.
     */
    val compose: ComposeTestRule = createEmptyComposeRule()
    /**
     * Set only when no external URL is given; teardown checks isInitialized before stopping it.
     */
    lateinit var server: StubServer
    /**
     * Set by launch; a test that never launches leaves it unset, which after() allows for.
     */
    lateinit var scenario: ActivityScenario<MainActivity>
    val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Every non-local URI the proxy selector was asked about; it is added under a lock and must be
     * empty at teardown.
     */
    private val outsideRequests = mutableListOf<URI>()

    private val resources = object : ExternalResource() {
        private var defaultProxySelector: ProxySelector? = null

        override fun before() {
            // The app's data cache is process-wide and Robolectric keeps it from one test to the
            // next, where the new stub server hands out the same ids for other data.
            DataCache.shared.clear()
            val external = System.getProperty(START_URL_PROPERTY)
            if (external.isNullOrEmpty()) {
                // Port 0 lets the system pick a free port, and server.baseUrl carries the chosen
                // one.
                server = StubServer().start(0)
                // The app's API is pointed at the server through this property, so it is set
                // before launch and before any api() call.
                System.setProperty(GymRatsApi.BASE_URL_PROPERTY, server.baseUrl)
            } else {
                System.setProperty(GymRatsApi.BASE_URL_PROPERTY, external)
            }
            // The previous selector is kept so that after() can put it back for later tests in the
            // same process.
            defaultProxySelector = ProxySelector.getDefault()
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> {
                    // A URI without a host gets no proxy and is not recorded.
                    val host = uri.host ?: return listOf(Proxy.NO_PROXY)
                    // Loopback requests, which include the in-process stub server, go direct.
                    if (host == "127.0.0.1" || host == "localhost") return listOf(Proxy.NO_PROXY)
                    synchronized(outsideRequests) { outsideRequests.add(uri) }
                    // Any other host is recorded and routed to a local proxy address instead of
                    // its own host; the record then fails the test at teardown.
                    return listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))
                }

                // Connection failures at that proxy are ignored; the record made in select is what
                // reports them.
                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
            })
        }

        override fun after() {
            // The activity is closed before the server stops, so the app is no longer running when
            // its server goes away.
            if (::scenario.isInitialized) scenario.close()
            api().updateBaseHeaders(null)
            if (::server.isInitialized) server.stop()
            System.clearProperty(GymRatsApi.BASE_URL_PROPERTY)
            ProxySelector.setDefault(defaultProxySelector)
            // Runs last, after the selector is restored, so a failing assertion still leaves the
            // process cleaned up.
            assertEquals("requests to outside hosts", emptyList<URI>(), outsideRequests.toList())
        }
    }

    /**
     * As the outer rule, the resources' before() runs ahead of the Compose rule and their after()
     * runs once it has finished.
     */
    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(resources).around(compose).apply(base, description)

    /** A client of the stub server of its own, signed in with [token] when given. */
    fun api(token: String? = null): GymRatsApi =
        GymRatsApi(CoreModule.providesGson(), context, CompressionService()).also { it.updateBaseHeaders(token) }

    /** Signs up at the stub server; with [signIn], saves the account as the app does after signing in. */
    fun signUp(name: String, signIn: Boolean = true): Account = runBlocking {
        val account = api().signUp(name, "${name.lowercase().replace(' ', '.')}@example.com", "password-$name", null).getOrThrow()
        // Saving to the app's shared preferences before launch is what makes the app start signed
        // in.
        if (signIn) AuthRepo(context, null, CoreModule.sharedPreferences(context)).saveAccount(account)
        account
    }

    /** Creates a challenge at the stub server as [account]: active unless other dates are given. */
    fun challenge(
        account: Account,
        name: String,
        start: LocalDate = LocalDate.now().minusDays(2),
        end: LocalDate = LocalDate.now().plusDays(20),
        scoreBy: Challenge.ScoreBy = Challenge.ScoreBy.WORKOUTS,
    ): Challenge = runBlocking {
        // Uses the account's token, so the challenge belongs to that account; the default dates
        // (started two days ago, ending in twenty) make it active at launch.
        api(account.token).putChallenge(null, start, end, name, null, null, scoreBy, false, null).getOrThrow()
    }

    /**
     * Must follow seeding; the scenario is kept for navigate, the tests' onActivity calls and
     * teardown.
     */
    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    /** Navigates the running app as its view models do, through the main Navigator. */
    fun navigate(route: Route) = scenario.onActivity { it.navigator.navigateTo(route) }

    /**
     * Polls for up to 20 seconds by default until at least count nodes match. It searches the
     * unmerged tree, so texts inside a merged button count one by one.
     */
    fun waitFor(matcher: SemanticsMatcher, count: Int = 1, timeoutMillis: Long = 20_000) {
        compose.waitUntil(timeoutMillis) {
            shadowOf(Looper.getMainLooper()).idle()
            // Uses at least, not exactly, so additional matches do not hold the wait up.
            compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().size >= count
        }
    }

    fun waitForText(text: String, substring: Boolean = false, count: Int = 1) =
        waitFor(hasText(text, substring = substring), count)

    /**
     * The same looper-idling poll, for conditions on server or view state rather than on nodes.
     */
    fun waitUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        compose.waitUntil(timeoutMillis) {
            shadowOf(Looper.getMainLooper()).idle()
            condition()
        }
    }

    /** Clicks the clickable node that shows [text] (a button's text is merged into the button). */
    fun click(text: String, substring: Boolean = false) {
        // Uses the default merged tree here, so a button's text matches the button node that
        // carries the click action.
        val matcher = hasText(text, substring = substring).and(hasClickAction())
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
        }
        // When several clickable nodes match, the first in tree order is clicked.
        compose.onAllNodes(matcher)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Every text the screen shows now, in order. */
    fun texts(): List<String> = compose.onAllNodes(SemanticsMatcher("has text") { true }, useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node ->
            node.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.map { it.text }
        }.filter { it.isNotBlank() }

    companion object {
        /**
         * The system property that supplies an external server URL in place of the in-process
         * stub.
         */
        const val START_URL_PROPERTY = "gymrats.start.url"
    }
}
