package com.brivabex.gymrats.app.api

import androidx.test.core.app.ApplicationProvider
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.AccountNotificationData
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.FillMethod
import com.brivabex.gymrats.app.api.model.WorkoutVersion
import com.brivabex.gymrats.app.service.CompressionService
import com.brivabex.gymrats.app.typeadapter.AccountNotificationDataTypeAdapter
import com.brivabex.gymrats.app.typeadapter.AppIntegrationTypeConverter
import com.brivabex.gymrats.app.typeadapter.FillMethodTypeAdapter
import com.brivabex.gymrats.app.typeadapter.GroupTypeTypeAdapter
import com.brivabex.gymrats.app.typeadapter.InstantTypeAdapter
import com.brivabex.gymrats.app.typeadapter.LocalDateTimeTypeAdapter
import com.brivabex.gymrats.app.typeadapter.LocalDateTypeAdapter
import com.brivabex.gymrats.app.typeadapter.LocalTimeTypeAdapter
import com.brivabex.gymrats.app.typeadapter.MemberRoleTypeAdapter
import com.brivabex.gymrats.app.typeadapter.WorkoutVersionTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import gymrats.stub.StubServer
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Runs the stub server on a free port for one test and points GymRatsApi at it.
 */
class StubApi : ExternalResource() {
    lateinit var server: StubServer

    /** The Gson the app gets from CoreModule.providesGson(), built the same way. */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AppIntegration::class.java, AppIntegrationTypeConverter())
        .registerTypeAdapter(FillMethod::class.java, FillMethodTypeAdapter())
        .registerTypeAdapter(Challenge.GroupType::class.java, GroupTypeTypeAdapter())
        .registerTypeAdapter(Challenge.MemberRole::class.java, MemberRoleTypeAdapter())
        .registerTypeAdapter(WorkoutVersion::class.java, WorkoutVersionTypeAdapter())
        .registerTypeAdapter(AccountNotificationData::class.java, AccountNotificationDataTypeAdapter())
        .registerTypeAdapter(Instant::class.java, InstantTypeAdapter())
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeTypeAdapter())
        .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeTypeAdapter())
        .create()

    override fun before() {
        server = StubServer().start(0)
        System.setProperty(GymRatsApi.BASE_URL_PROPERTY, server.baseUrl)
    }

    override fun after() {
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

    fun act(account: Account) = api().updateBaseHeaders(account.token)

    /** The secret of the last mail the stub "sent" to the address. */
    fun lastSecret(to: String): String = server.store.outbox.last { it.to == to }.secret
}
