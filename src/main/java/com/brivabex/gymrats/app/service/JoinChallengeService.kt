/*
 * Turns a challenge join code into a navigation route. A code that matches a challenge in the
 * cached challenge list, ignoring case, opens that challenge as a drawer route. Any other code
 * leads to a preview route, which carries the optional host's social handles, name and picture.
 * When prefetchStatus is set and the cache has no match, a membership status call decides whether
 * the challenge list is reloaded and searched again.
 */
package com.brivabex.gymrats.app.service

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.extension.route
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.navigation.Route
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JoinChallengeService @Inject constructor(
  private val gymRatsApi: GymRatsApi,
  private val appData: AppData
) {
  suspend fun joinChallenge(code: String, prefetchStatus: Boolean, host: Account? = null): Route {
    // Both sides are lowercased, so the code "AbC" matches a cached "abc".
    val challenge = this.challenges().firstOrNull {
      it.code.lowercase() == code.lowercase()
    } ?: run {
      // Not cached: only reload the challenge list when the user is already a member
      if (!prefetchStatus) return@run null
      withContext(Dispatchers.IO) {
        this@JoinChallengeService.gymRatsApi.membershipStatus(code)
      }
        .getOrNull()
        ?.let { if (it.status == "member") it else null } ?: return@run null

      return@run withContext(Dispatchers.IO) {
        this@JoinChallengeService.appData.challengeList.hydrate()
      }
        .getOrNull()
        ?.firstOrNull { it.code.lowercase() == code.lowercase() }
    }

    if (challenge != null) {
      return Route.DrawerRoute(
        route = challenge.route()
      )
    }

    return this.previewRoute(code, host)
  }

  private fun previewRoute(code: String, host: Account?): Route {
    return Route.ChallengePreview(
      code,
      host?.twitter,
      host?.tik_tok,
      host?.instagram,
      host?.full_name,
      host?.profile_picture_url
    )
  }

  private fun challenges(): List<Challenge> {
    // When nothing has been cached yet this is an empty list, so the first lookup simply misses.
    return this.appData.challengeList.cacheData?.data() ?: listOf()
  }
}
