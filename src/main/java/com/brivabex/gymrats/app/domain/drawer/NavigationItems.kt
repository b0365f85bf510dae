/*
 * Builds the navigation drawer's item list from the current route string, an optional account and
 * the user's challenges. A route counts as selected when its built string equals the destination,
 * and a click passes that route to onSelect. Items appear in a fixed order: a profile entry, one
 * entry per active or upcoming challenge (or a Home entry if none), then a group of challenge
 * actions and a group of app pages, separated by 20dp spacers.
 */
package com.brivabex.gymrats.app.domain.drawer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.common.DrawerItem
import com.brivabex.gymrats.app.extension.activeOrUpcoming
import com.brivabex.gymrats.app.extension.route
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage

@Composable
fun NavigationItems(destination: String, account: Account?, challenges: List<Challenge>, onSelect: (Route) -> Unit) {
    // The filtered list is cached and recomputed only when a challenges list that is not equal to
    // the previous one arrives.
    val list = remember(challenges) {
        challenges.activeOrUpcoming()
    }
    Spacer(modifier = Modifier.height(20.dp))
    // With a null account, both the profile item and its trailing spacer are left out.
    account?.let {
        NavigationDrawerItem(
            selected = destination == Route.Profile(account.id.toString(), null).build(),
            label = { Text(account.full_name ?: "") },
            onClick = {
                onSelect(Route.Profile(account.id.toString(), null))
            },
            icon = {
                account.profile_picture_url?.let {
                    // A null picture URL leaves the item with no icon.
                    CircleShimmerImage(
                        it,
                        size = 28.dp,
                        contentDescription = "Account profile"
                    )
                }
            },
            modifier = Modifier
                .padding(horizontal = 12.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
    // Each challenge item is selected when the destination string equals that challenge's built
    // route.
    list.forEach { challenge ->
        NavigationDrawerItem(
            selected = destination == challenge.route().build(),
            label = { Text(challenge.name, maxLines = 2, overflow = TextOverflow.Ellipsis) },
            onClick = {
                onSelect(challenge.route())
            },
            icon = {
                challenge.profile_picture_url?.let {
                    CircleShimmerImage(
                        it,
                        size = 28.dp,
                        contentDescription = "Challenge image"
                    )
                }
            },
            modifier = Modifier
                .padding(horizontal = 12.dp)
        )
    }
    // Home appears whenever the filtered list is empty. That includes the case where challenges is
    // non-empty but none are active or upcoming, as well as an empty challenges list.
    if(list.isEmpty()){
        val home = painterResource(R.drawable.ic_home)
        DrawerItem(title = stringResource(R.string.home), icon = {
            Icon(home, null)
        }, Route.NoChallenges, currentRoute = destination, onSelect)
    }
    Spacer(modifier = Modifier.height(20.dp))
    // The painters are loaded here, and the icon lambdas below use these values.
    val circlePlus = painterResource(R.drawable.ic_circle_plus)
    val people = painterResource(R.drawable.ic_people)
    val flag = painterResource(R.drawable.ic_flag)
    val gear = painterResource(R.drawable.ic_gear)
    val help = painterResource(R.drawable.ic_help)
    val info = painterResource(R.drawable.ic_info)
    val createChallenge = stringResource(R.string.createChallenge)
    // This item and the ones below go through DrawerItem, which receives the route and destination
    // string and is handed onSelect for clicks.
    DrawerItem(title = createChallenge, icon = {
        Icon(circlePlus, null)
    }, Route.ModifyChallenge(null), currentRoute = destination, onSelect)
    DrawerItem(title = stringResource(R.string.joinChallenge), icon = {
        Icon(people, null)
    }, Route.JoinGroup, currentRoute = destination, onSelect)
    DrawerItem(title = stringResource(R.string.completedChallenges), icon = {
        Icon(flag, null)
    }, Route.CompletedChallenges, currentRoute = destination, onSelect)
    // This spacer separates the challenge actions from settings, help and about.
    Spacer(modifier = Modifier.height(20.dp))
    DrawerItem(title = stringResource(R.string.settings), icon = {
        Icon(gear, null)
    }, Route.Settings, currentRoute = destination, onSelect)
    DrawerItem(title = stringResource(R.string.helpCenter), icon = {
        Icon(help, null)
    }, Route.HelpCenter, currentRoute = destination, onSelect)
    DrawerItem(title = stringResource(R.string.about), icon = {
        Icon(info, null)
    }, Route.About, currentRoute = destination, onSelect)
    Spacer(modifier = Modifier.height(20.dp))
}
