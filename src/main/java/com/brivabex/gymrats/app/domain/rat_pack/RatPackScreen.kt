/*
 * Shows the Rat Pack screen: three horizontal sections of challenges (clubs, active, upcoming)
 * built from the view model's state flows, with placeholder cards while a section loads and a
 * prompt when nothing was found. RatPackScreen collects the flows and hands each list and its
 * loading flag to SectionView. SectionView fills a LazyRow with either SkeletonProChallengeView
 * placeholders or one ChallengeView per challenge. User actions go back to the view model: "more"
 * links call moreClubs, moreActive or moreUpcoming, card taps call joinChallenge, and the search
 * and add buttons call gotoSearch and newRatPackChallenge.
 */
package com.brivabex.gymrats.app.domain.rat_pack

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonSearch
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.ProChallenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.domain.rat_pack.ui.ScoreByDescription
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import com.brivabex.gymrats.app.ui.component.skeleton
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * Collects clubs, active and upcoming challenges, the current country and the refresh flag, and
 * lays them out in one vertically scrolling column. Every emission from these flows recomposes the
 * screen. A null onBack leaves the top bar without a navigation icon, while the screen's back
 * action still pops the navigator.
 */
@Composable
fun RatPackScreen(onBack: (() -> Unit)? = null, model: RatPackViewModel = hiltViewModel()) {
    val activeChallengeLoadable by model.activeChallenges.collectAsState()
    val upcomingChallengeLoadable by model.upcomingChallenges.collectAsState()
    val clubLoadable by model.clubs.collectAsState()
    val currentCountry by model.currentCountry.collectAsState()
    // When data() yields null, the list falls back to empty, so the section and empty-state checks
    // below treat "no data yet" and "no results" the same way.
    val activeChallenges: List<ProChallenge> = activeChallengeLoadable.data()
        ?: listOf()
    val upcomingChallenges = upcomingChallengeLoadable.data() ?: listOf()
    val clubs = clubLoadable.data() ?: listOf()
    val refreshing by model.refreshing.collectAsState()

    // The scroll state is remembered so the column keeps its position when the flows emit and the
    // screen recomposes.
    val scrollState = rememberScrollState()
    TrackedScreen(screen = Track.Screen.RAT_PACK)
    // Horizontal padding is zero so the lazy rows can scroll edge to edge; each row adds its own
    // 15.dp leading spacer instead. Pull-to-refresh calls model.refresh and shows the collected
    // refreshing flag.
    BaseScreen(
        title = "Rat Pack",
        snackbarHostState = model.navigator.snackbarHostState,
        topBarStyle = TopBarStyle.CENTER,
        navigationIcon = onBack?.let {
            { DrawerMenuIconButton(onClick = it) }
        },
        horizontalPadding = 0.dp,
        refreshing = refreshing,
        onRefresh = model::refresh,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The section is drawn while loading even though its list is still empty, so
                    // SectionView can show placeholders. Once loading ends with an empty list, the
                    // section and its 12.dp spacer are left out entirely.
                    if (clubLoadable.loading() || clubs.isNotEmpty()) {
                        SectionView(
                            stringResource(R.string.clubs),
                            clubs,
                            clubLoadable.loading(),
                            moreTapped = model::moreClubs,
                            tappedChallenge = model::joinChallenge,
                            tappedAccount = {}
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    // Same rule as the clubs section: visible while loading or when it has
                    // challenges.
                    if (activeChallengeLoadable.loading() || activeChallenges.isNotEmpty()) {
                        SectionView(
                            stringResource(R.string.active_challenges),
                            activeChallenges,
                            activeChallengeLoadable.loading(),
                            moreTapped = model::moreActive,
                            tappedChallenge = model::joinChallenge,
                            tappedAccount = {}
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    // Same rule again, for upcoming challenges.
                    if (upcomingChallengeLoadable.loading() || upcomingChallenges.isNotEmpty()) {
                        SectionView(
                            stringResource(R.string.upcoming_challenges),
                            upcomingChallenges,
                            upcomingChallengeLoadable.loading(),
                            moreTapped = model::moreUpcoming,
                            tappedChallenge = model::joinChallenge,
                            tappedAccount = {}
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                // The empty state appears only when all three loadables have finished and all
                // three lists are empty. While any section is still loading, this block stays
                // hidden, so the prompt never shows next to placeholder cards.
                if (!upcomingChallengeLoadable.loading() && upcomingChallenges.isEmpty() &&
                    !activeChallengeLoadable.loading() && activeChallenges.isEmpty() &&
                    !clubLoadable.loading() && clubs.isEmpty()
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.weight(1f))
                        // When the country title is "Brazil", location becomes " for Brazil", and
                        // the heading reads the noChallenges string followed by " for Brazil".
                        // With no country or no title, location is empty and both sentences end
                        // without a place.
                        val location = currentCountry?.title?.let { " for $it" }
                            ?: ""
                        Text(
                            stringResource(R.string.noChallenges) + location,
                            style = MaterialTheme.typography.titleLarge,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(
                                horizontal = 40.dp
                            )
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // The period is added after location so the sentence ends after the place
                        // name, or right after the string when there is no country.
                        Text(
                            stringResource(R.string.youCanSearch) + location + ".",
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(
                                horizontal = 40.dp
                            )
                        )
                        // These two buttons call the same view model methods as the search and add
                        // icons in the top bar, giving the empty state the same two ways forward.
                        Row(
                            modifier = Modifier.padding(vertical = 20.dp),
                            horizontalArrangement = Arrangement.spacedBy(
                                24.dp
                            ),
                            verticalAlignment = Alignment.Top
                        ) {
                            Button(
                                onClick = model::gotoSearch,
                                colors = ButtonStyle.secondaryColors()
                            ) {
                                Text(stringResource(R.string.searchLocation))
                            }
                            Button(
                                onClick = model::newRatPackChallenge,
                                colors = ButtonStyle.secondaryColors()
                            ) {
                                Text(stringResource(R.string.createChallenge))
                            }
                        }
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        },
        actions = {
            IconButton(onClick = model::gotoSearch) {
                Icon(
                    Icons.Outlined.PersonSearch,
                    stringResource(R.string.profile_description)
                )
            }
            IconButton(onClick = model::newRatPackChallenge) {
                Icon(Icons.Rounded.Add, stringResource(R.string.add))
            }
        }
    )
}

/**
 * Draws a header with the title and a "more" link, then a LazyRow. While loading is true, the row
 * holds three placeholders and the passed items are ignored; otherwise it holds one ChallengeView
 * per item. Card taps are passed on unchanged as tappedChallenge and tappedAccount.
 */
@Composable
fun SectionView(
    title: String,
    items: List<ProChallenge>,
    loading: Boolean,
    moreTapped: () -> Unit,
    tappedChallenge: (ProChallenge) -> Unit,
    tappedAccount: (Account) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                title, fontWeight = FontWeight.Black, fontSize = 20.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // The interaction source is remembered across recompositions, and indication is null,
            // so tapping "more" runs moreTapped without drawing a ripple over the text.
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                stringResource(R.string.more),
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = moreTapped
                ),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }

        LazyRow {
            // Both branches start with the same 15.dp spacer as a separate item, matching the
            // header's 15.dp horizontal padding, so the first card lines up with the title.
            if (loading) {
                item {
                    Spacer(modifier = Modifier.width(15.dp))
                }
                // The number of placeholders is fixed at three, whatever number of challenges
                // later arrives.
                items(3) {
                    SkeletonProChallengeView()
                }
            } else {
                item {
                    Spacer(modifier = Modifier.width(15.dp))
                }
                // No key is given, so items are identified by their position in the list.
                items(items) { challenge ->
                    ChallengeView(
                        challenge,
                        tappedChallenge,
                        tappedAccount
                    )
                }
            }
        }
    }
}

@Composable
fun SkeletonProChallengeView() {
    // Randomized widths so the placeholders don't all look identical
    val width1 = (70..120).random().dp
    val width2 = (50..110).random().dp
    val width3 = (70..130).random().dp
    // The three widths are not wrapped in remember, so each recomposition of a placeholder picks
    // new values. width1 is used by both of the last two rows, so those two bars always have equal
    // width within one card.
    Column(
        modifier = Modifier.width(210.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // The 210x91 box with 8.dp rounded corners matches the banner in ChallengeView, so the
        // card width and banner height stay the same when real cards replace placeholders.
        Box(
            modifier = Modifier
                .size(width = 210.dp, height = 91.dp)
                .clip(RoundedCornerShape(8.dp))
                .skeleton(true)
        )
        Spacer(modifier = Modifier.height(2.dp))
        Box(
            modifier = Modifier
                .height(22.dp)
                .width(width3)
                .clip(RoundedCornerShape(4.dp))
                .skeleton(true)
        )
        // The three icon-and-text rows stand in for ChallengeView's owner, location and
        // member-count rows, using the same 20.dp icon and 8.dp gap.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(20.dp).clip(CircleShape).skeleton(true))
            Spacer(modifier = Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .height(16.dp)
                    .width(width2)
                    .clip(RoundedCornerShape(4.dp))
                    .skeleton(true)
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.clip(CircleShape).size(20.dp).skeleton(true))
            Spacer(modifier = Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .height(16.dp)
                    .width(width1)
                    .clip(RoundedCornerShape(4.dp))
                    .skeleton(true)
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.clip(CircleShape).size(20.dp).skeleton(true))
            Spacer(modifier = Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .height(16.dp)
                    .width(width1)
                    .clip(RoundedCornerShape(4.dp))
                    .skeleton(true)
            )
        }
    }
}

/**
 * Draws a 210.dp wide card: a banner, the challenge name, up to three optional detail rows, and
 * the score description. Tapping the banner or the owner row calls tappedChallenge with the whole
 * item, so the caller receives the full challenge and not just its inner challenge object.
 */
@Composable
fun ChallengeView(
    item: ProChallenge,
    tappedChallenge: (ProChallenge) -> Unit,
    tappedAccount: (Account) -> Unit,
) {
    Column(
        modifier = Modifier.width(210.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // A null picture URL uses the bundled default banner; otherwise ShimmerImage loads the
        // URL. Both branches use the same size, clip and click modifiers, so the card looks the
        // same size either way. Because clip comes before clickable, the tap ripple is clipped to
        // the rounded corners.
        if (item.challenge.profile_picture_url == null) {
            Image(
                painter = painterResource(id = R.drawable.default_banner),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 210.dp, height = 91.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { tappedChallenge(item) }
            )
        } else {
            ShimmerImage(
                imageUrl = item.challenge.profile_picture_url,
                modifier = Modifier
                    .size(width = 210.dp, height = 91.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { tappedChallenge(item) }
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // maxLines of one keeps a long name from wrapping, so cards in the same row stay aligned
        // below the title.
        Text(
            item.challenge.name,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        // The owner row is shown only when owner is non-null. A null full_name shows an empty text
        // next to the avatar. The row responds to taps without a ripple and opens the challenge,
        // not the account.
        item.owner?.let { owner ->
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { tappedChallenge(item) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar is shrunk to 20.dp, and its label style is reduced to 8.sp so any
                // text inside it fits the small circle.
                Avatar(
                    avatar = owner,
                    size = 20.dp,
                    textStyle = MaterialTheme.typography.labelSmall.copy(fontSize = 8.sp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(owner.full_name ?: "")
            }
        }
        // The location row appears only when both geoname_feature and its title are non-null. The
        // map icon has no content description because the text next to it carries the meaning.
        item.geoname_feature?.title?.let { title ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_map),
                    modifier = Modifier.size(20.dp),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(title)
            }
        }
        // A count of 1 gives "1 " plus the singular member string. Any other count, for example 5
        // or 0, gives "5 " or "0 " plus the plural members string in lowercase. Only the plural
        // string is lowercased.
        item.member_count?.let { count ->
            val text = if (count == 1) {
                "1 " + stringResource(R.string.member)
            } else {
                "$count ${stringResource(R.string.members).lowercase()}"
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_people),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(text)
            }
        }
        // The score description is drawn on every card, after whichever optional rows are present.
        ScoreByDescription(item.challenge.score_by)
    }
}
