/*
 * Checks that GymRatsApi reports refused requests and an unreachable server as failed Results: a
 * wrong password, a missing token and unknown ids come back as ApiException carrying the server's
 * status and message, and a closed port gives an IOException. The Sync call is the exception,
 * throwing from execute() instead.
 */
package com.brivabex.gymrats.app.api

import java.io.IOException
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorApiTest {
    @get:Rule
    val stub = StubApi()

    @Test
    fun refusedSignInAndErrorStatusGiveFailures() = runBlocking {
        val api = stub.api()
        stub.signUp("Ann")
        // Clearing the headers sends the following requests without the token signUp set.
        api.updateBaseHeaders(null)

        val refused = api.signIn("ann@example.com", "not-her-password").exceptionOrNull() as ApiException
        assertEquals(401, refused.status)
        assertEquals("The email or password is incorrect.", refused.message)
        // Without a token, asking for the account fails with the server's sign-in message.
        assertEquals("Please sign in again.", api.getAccount().exceptionOrNull()?.message)

        api.updateBaseHeaders(api.signIn("ann@example.com", "password-Ann").getOrThrow().token)
        val missing = api.challenge("4242").exceptionOrNull() as ApiException
        assertEquals(404, missing.status)
        assertEquals("This group does not exist.", missing.message)
        assertEquals("No group has the code nope.", api.joinChallenge("nope").exceptionOrNull()?.message)
    }

    @Test
    fun noServerGivesFailures() = runBlocking {
        // Binds a free port and closes it at once, so nothing listens there when the api connects.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Set before the api is built; the rule's after() clears the property again.
        System.setProperty(GymRatsApi.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        val api = stub.api()

        assertTrue(api.getAccount().exceptionOrNull() is IOException)
        assertTrue(api.allChallenges().isFailure)
        try {
            api.getTikTokAuthUrlSync().execute()
            fail("execute() should throw without a server")
        } catch (expected: IOException) {
        }
    }
}
