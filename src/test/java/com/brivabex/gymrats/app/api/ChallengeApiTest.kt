/*
 * Drives one group through its whole life against the stub server in a single test: an owner
 * creates and edits it, a second account asks to join and is accepted, teams and member search are
 * checked, a third account is banned, blocked and withdraws its request, and the second account
 * finally leaves. Calls go both straight through GymRatsApi and through AppData, whose fetchers
 * are hydrated or refreshed and then read, so both paths are checked against the same server
 * state. Each request runs as the account whose token stub.signUp or stub.act set last, so the
 * order of those calls decides who does what.
 */
package com.brivabex.gymrats.app.api

import com.brivabex.gymrats.app.api.model.AccountNotificationData
import com.brivabex.gymrats.app.api.model.AddMemberRequest
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.SearchConfig
import com.brivabex.gymrats.app.fetcher.AppData
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChallengeApiTest {
    @get:Rule
    val stub = StubApi()

    @Test
    fun challengeLifeFromCreateToLeave() = runBlocking {
        val api = stub.api()
        val appData = AppData(api)
        // signUp also makes this account's token the one later calls send, so the creation below
        // runs as the owner.
        val owner = stub.signUp("Olive")

        // Create with two of the default activity types, then change settings.
        val defaults = api.defaultActivityTypes().getOrThrow()
        // The group starts three days before today and ends 27 days after, so it is running today
        // and counts as active in the search at the end.
        val created = api.putChallenge(
            null, LocalDate.now().minusDays(3), LocalDate.now().plusDays(27), "Spring Shred", "Move daily",
            null, Challenge.ScoreBy.POINTS, true, defaults.take(2)
        ).getOrThrow()
        val id = created.id.toString()
        assertEquals(Challenge.ScoreBy.POINTS, created.score_by)
        assertEquals(Challenge.MemberRole.ADMIN, created.role)
        assertEquals(2, api.getActivityTypes(id).getOrThrow().size)
        // The non-null assertion makes the test stop here if the stub returns no place for the
        // locale.
        val place = api.approxGeo("en").getOrThrow().geoname_feature!!
        val updated = api.updateChallenge(id, newMembersRequireApproval = true, searchable = true, geonameFeature = place)
            .getOrThrow()
        assertTrue(updated.new_members_require_approval && updated.searchable)
        // The place is read back through AppData by the id the update stored, so that id must
        // resolve to the same title.
        assertEquals(place.title, appData.geonameFeature(updated.geoname_feature_id.toString(), "en").hydrate().getOrThrow().title)
        assertEquals("Shred", api.updateChallenge(id, name = "Shred").getOrThrow().name)

        // A new member asks to join; the owner sees the request and accepts it.
        val mia = stub.signUp("Mia")
        // Preview and status are asked as the new account before it joins; the status moves from
        // none to pending once it does.
        assertEquals(created.code, api.challengePreview(created.code).getOrThrow().single().code)
        assertEquals("none", api.membershipStatus(created.code).getOrThrow().status)
        api.joinChallenge(created.code).getOrThrow()
        assertEquals("pending", api.membershipStatus(created.code).getOrThrow().status)
        assertEquals(listOf(created.id), appData.membershipRequests().hydrate().getOrThrow().map { it.id })
        // Back as the owner, whose view shows the pending request, the notification about it and a
        // badge count of one.
        stub.act(owner)
        assertEquals(listOf(mia.id), appData.pendingRequests(id).hydrate().getOrThrow().map { it.id })
        val request = appData.accountNotifications().hydrate().getOrThrow().single()
        assertEquals(mia.id, (request.data as AccountNotificationData.NewMemberRequest).member_id)
        assertEquals(1, appData.badges("0").hydrate().getOrThrow().account_notification_count)
        assertEquals("Mia", appData.memberPreview(id, mia.id.toString()).hydrate().getOrThrow().full_name)
        // Accepting empties the owner's pending list, which the next check hydrates again to see.
        api.acceptMemberRequest(id, mia.id.toString()).getOrThrow()
        assertTrue(appData.pendingRequests(id).hydrate().getOrThrow().isEmpty())
        api.readAllAccountNotifications().getOrThrow()

        // Members, search and teams
        appData.refreshChallengeMembers(id)
        // refreshChallengeMembers has just filled the cache read here; the owner and the accepted
        // member make two.
        assertEquals(2, appData.challengeMembers(id).cacheData?.data()?.size)
        assertEquals("Mia", api.getChallengeMember(id, mia.id.toString()).getOrThrow().full_name)
        // The query mi matches only the second account's name, not the owner's.
        assertEquals(listOf(mia.id), api.searchChallengeMembers(id, query = "mi", cursor = null).getOrThrow().members.map { it.id })
        val team = api.createTeam(id, "Night Rats", null).getOrThrow()
        // With an empty query only the second account is offered, since the owner is already
        // counted among the team's members.
        assertEquals(listOf(mia.id), api.searchChallengeAddMembers(id, query = "", cursor = null).getOrThrow().members.map { it.id })
        api.addMemberToTeam(team.id.toString(), AddMemberRequest(accountId = mia.id)).getOrThrow()
        // The group list, the teams and this team are loaded into AppData's caches before
        // teamMembers is read.
        appData.challengeList.hydrate()
        appData.refreshTeams()
        appData.refreshTeam(team.id.toString())
        // Two members: the owner who created the team and the account just added.
        assertEquals(2, appData.teamMembers(team.id.toString()).cacheData?.data()?.size)
        assertEquals(listOf("Night Rats"), api.getTeams(id).getOrThrow().map { it.name })
        assertTrue(api.getTeam(team.id.toString()).getOrThrow().member)

        // A third account is banned and unbanned, blocked and unblocked, and withdraws its request.
        val tom = stub.signUp("Tom")
        api.joinChallenge(created.code).getOrThrow()
        // Back as the owner, who bans and blocks the third account while its join request is open.
        stub.act(owner)
        api.banMember(id, tom.id.toString()).getOrThrow()
        assertEquals(listOf(tom.id), appData.bannedChallengeMembers(id).hydrate().getOrThrow().map { it.id })
        api.unbanMember(challengeId = id, memberId = tom.id.toString()).getOrThrow()
        assertTrue(appData.bannedChallengeMembers(id).hydrate().getOrThrow().isEmpty())
        api.blockAccount(tom.id.toString()).getOrThrow()
        assertEquals(listOf(tom.id), appData.blockedAccounts().hydrate().getOrThrow().map { it.id })
        api.unblockAccount(accountId = tom.id.toString()).getOrThrow()
        // As the third account again, it asks to join and withdraws, leaving it no open requests.
        stub.act(tom)
        api.joinChallenge(created.code).getOrThrow()
        api.deletePendingMembershipRequest(id).getOrThrow()
        assertTrue(api.membershipRequests().getOrThrow().isEmpty())

        // Search of the listed groups, then Mia leaves.
        val found = api.proChallenges(SearchConfig(q = "shred", active = true, upcoming = null, club = null), "en").getOrThrow()
        // The group was renamed Shred and is running, so the active search for lowercase shred
        // finds it and nothing else.
        assertEquals(listOf(created.id), found.map { it.challenge.id })
        stub.act(mia)
        // The second account joined but did not create the group, so its membership is not the
        // owner's.
        assertFalse(api.getMembership(id).getOrThrow().owner)
        assertEquals(listOf(created.id), api.allChallenges().getOrThrow().map { it.id })
        // After leaving, the group drops out of the account's list and fetching it by id fails.
        api.leaveChallenge(id).getOrThrow()
        assertTrue(api.allChallenges().getOrThrow().isEmpty())
        assertTrue(api.challenge(id).isFailure)
    }
}
