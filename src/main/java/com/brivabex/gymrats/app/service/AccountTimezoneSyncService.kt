/*
 * Sends the device timezone to the server when the account's timezone differs from it, throttled
 * by a date kept in SharedPreferences. sync checks the zone and the throttle, calls the API on IO,
 * and saves the returned account through authRepo. If the server still reports another zone, it
 * also blocks retries for four hours. clear removes the stored date so the next sync can run at
 * once.
 */
package com.brivabex.gymrats.app.service

import android.content.SharedPreferences
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountTimezoneSyncService @Inject constructor(
    private val gymRatsApi: GymRatsApi,
    private val sharedPreferences: SharedPreferences,
    private val authRepo: AuthRepo
) {

    /**
     * Stored as ZonedDateTime text and parsed back; setting null clears the entry.
     */
    private var timezoneSyncDate: ZonedDateTime?
        get() = sharedPreferences.getString("timezone_sync_date", null)?.let { ZonedDateTime.parse(it) }
        set(value) { sharedPreferences.edit().putString("timezone_sync_date", value?.toString()).apply() }


    // Throttles timezone updates until the stored sync date has passed
    private val pastDDOSDate: Boolean
        get() {
            val now = ZonedDateTime.now()
            // With no stored date the fallback is ten days ago, so now is after it and the call
            // goes ahead.
            val ddosDate = timezoneSyncDate ?: ZonedDateTime.now().minusDays(10)
            return now.isAfter(ddosDate)
        }

    suspend fun sync(account: Account) {
        // The account's timezone and the device zone are compared as plain id strings.
        if (account.timezone == ZoneId.systemDefault().id) return
        if (!pastDDOSDate) return

        val result = withContext(Dispatchers.IO) {
            gymRatsApi.updateAccountTimezone()
        }

        if (result.isSuccess) {
            val updatedAccount = result.getOrThrow()
            // Only a successful reply whose timezone still differs from the device zone blocks
            // further attempts for four hours.
            if (updatedAccount.timezone != ZoneId.systemDefault().id) {
                timezoneSyncDate = ZonedDateTime.now().plusHours(4)
            }
            authRepo.saveAccount(updatedAccount)
        }
    }

    fun clear() {
        timezoneSyncDate = null
    }

}
