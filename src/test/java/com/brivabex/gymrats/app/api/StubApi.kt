/*
 * A JUnit rule that starts the stub server on a free port before each test, points GymRatsApi at
 * it through a system property and undoes both afterward. Tests get new GymRatsApi instances from
 * api() and change the acting account with signUp and act, which only set the token in the base
 * headers.
 */
package com.brivabex.gymrats.app.api

import androidx.test.core.app.ApplicationProvider
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.service.CompressionService
import com.google.gson.Gson
import gymrats.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Runs the stub server on a free port for one test and points GymRatsApi at it.
 */
class StubApi : ExternalResource() {
    lateinit var server: StubServer

    /** The Gson the app gets from CoreModule. */
    val gson: Gson = CoreModule.providesGson()

    override fun before() {
        // Port 0 lets the system choose a free port, which baseUrl then carries.
        server = StubServer().start(0)
        System.setProperty(GymRatsApi.BASE_URL_PROPERTY, server.baseUrl)
    }

    override fun after() {
        // Clearing the token keeps the next test from starting as this test's last account.
        api().updateBaseHeaders(null)
        server.stop()
        System.clearProperty(GymRatsApi.BASE_URL_PROPERTY)
    }

    fun api(): GymRatsApi = GymRatsApi(gson, ApplicationProvider.getApplicationContext(), CompressionService())

    /** Signs up a new account and makes later calls send its token. */
    fun signUp(name: String): Account = runBlocking {
        val account = api().signUp(name, "${name.lowercase()}@example.com", "password-$name", null).getOrThrow()
        api().updateBaseHeaders(account.token)
        account
    }

    /**
     * Switches the acting account to one signed up earlier without signing in again.
     */
    fun act(account: Account) = api().updateBaseHeaders(account.token)

    /** The secret of the last mail the stub "sent" to the address. */
    fun lastSecret(to: String): String = server.store.outbox.last { it.to == to }.secret
}
