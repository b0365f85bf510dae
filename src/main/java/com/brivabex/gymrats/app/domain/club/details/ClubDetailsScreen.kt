/*
 * Renders a club's detail page from the view model's flows. The challenge, its admins, a first
 * page of members and a member count are collected as Compose state, and the screen recomposes as
 * each one emits. The first admin is shown as the host, with an avatar and any social handles.
 * Action rows send taps to the view model, to the invite helper, or to a local flag that opens the
 * leave dialog. The dialog calls leaveChallenge only when the user confirms. handleSocialTap maps
 * a link kind to its opener, and DetailsItem lays out each icon-and-label row.
 */
package com.brivabex.gymrats.app.domain.club.details

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.SocialLink
import com.brivabex.gymrats.app.domain.challenge.common.InviteToChallenge
import com.brivabex.gymrats.app.domain.challenge.common.ui.LeaveChallengeDialog
import com.brivabex.gymrats.app.domain.challenge.details.ui.ChallengeMembers
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.profile.openIG
import com.brivabex.gymrats.app.domain.profile.openTikTok
import com.brivabex.gymrats.app.domain.profile.openTwitter
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.ExpandableText
import com.brivabex.gymrats.app.ui.component.skeleton
import java.time.format.DateTimeFormatter

@Composable
fun ClubDetailsScreen(model: ClubDetailsViewModel = hiltViewModel()) {
  val context = LocalContext.current
  // data() can yield null before loading finishes, so every later use of challenge is null-safe
  // and the title falls back to an empty string.
  val challenge = model.challenge.collectAsState().value.data()
  val members = model.members.collectAsState()
  val memberCount = model.memberCount.collectAsState()
  val admins = model.admins.collectAsState().value.data()
  // getOrNull(0) returns null both when admins have not loaded and when the list is empty, so the
  // host UI below treats those two cases the same way.
  val host = admins?.getOrNull(0)
  // Held with remember, so the flag survives recomposition and starts false each time the screen
  // enters composition.
  val leaveChallengeDialogOpen = remember { mutableStateOf(false) }

  val loading = model.loading.collectAsState()
  // collectAsState on a plain Flow needs a starting value, so account stays null until the
  // repository emits.
  val account = model.authRepo.currentAccountFlow.collectAsState(null)

  TrackedScreen(Track.Screen.GROUP_DETAILS)

  BaseScreen(
    snackbarHostState = model.navigator.snackbarHostState,
    topBarStyle = TopBarStyle.CENTER,
    horizontalPadding = 0.dp,
    loading = loading.value,
    scrollBehavior = ScrollBehavior.PINNED,
    onBack = model.navigator::pop,
  ) {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.spacedBy(20.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(
          challenge?.name ?: "",
          modifier = Modifier.padding(horizontal = 20.dp),
          style = MaterialTheme.typography.headlineLarge,
          textAlign = TextAlign.Center
        )
        if (challenge?.group_type == Challenge.GroupType.CLUB) {
          // Only clubs show this line. The pattern gives the full month name, the day without
          // padding and a four-digit year, formatted in the default locale.
          val startDate = challenge?.start_date?.format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))
          Text("Since $startDate")
        }
      }
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The 40 dp skeleton circle matches the avatar size, so the row keeps its layout while no
        // host is present.
        if (host != null) {
          Avatar(Modifier, host, size = 40.dp, onClick = { model.gotoMember(host) })
        } else {
          Box(
            modifier = Modifier
              .size(40.dp)
              .clip(CircleShape)
              .skeleton(true)
          )
        }
        Spacer(Modifier.width(15.dp))
        Column {
          host?.full_name?.let { Text(it) }
          DetailText(stringResource(R.string.group_admin))
        }
        // The weighted spacer takes the leftover width and pushes the social buttons to the
        // trailing edge.
        Spacer(Modifier.weight(1f))
        Row(
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // Each button appears only when the host has that handle, and the handle string goes to
          // the matching opener.
          host?.twitter?.let {
            IconButton(
              onClick = { handleSocialTap(context, SocialLink.TWITTER, it) },
              content = { R.drawable.ic_twitter_24.SocialIcon() }
            )
          }
          host?.tik_tok?.let {
            IconButton(
              onClick = { handleSocialTap(context, SocialLink.TIK_TOK, it) },
              content = { R.drawable.ic_tiktok_24.SocialIcon() }
            )
          }
          host?.instagram?.let {
            IconButton(
              onClick = { handleSocialTap(context, SocialLink.INSTAGRAM, it) },
              content = { R.drawable.ic_instagram_24.SocialIcon() }
            )
          }
        }
      }
      challenge?.description?.let {
        ExpandableText(
          text = it,
          modifier = Modifier.padding(horizontal = 16.dp)
        )
      }
      // The count is the club's total; the avatars are the first page of its members.
      ChallengeMembers(
        memberCount.value.data() ?: 0,
        members.value.data() ?: listOf(),
        model::gotoMember
      )
      Column(
        horizontalAlignment = Alignment.Start,
      ) {
        DetailsItem(
          text = stringResource(R.string.rules),
          icon = { R.drawable.ic_judge_24.PlainIcon() },
          onClick = model::voteForRules
        )
        DetailsItem(
          text = stringResource(R.string.notifications),
          icon = { R.drawable.ic_notifications_24.PlainIcon() },
          onClick = model::toggleNotifications
        )
        DetailsItem(
          text = stringResource(R.string.invite),
          icon = { R.drawable.ic_share_24.PlainIcon() },
          onClick = { challenge?.let { InviteToChallenge.perform(it, context) } }
        )
        DetailsItem(
          text = stringResource(R.string.leave),
          color = MaterialTheme.colorScheme.primary,
          icon = { R.drawable.ic_leave_24.PlainIcon() },
          onClick = { leaveChallengeDialogOpen.value = true }
        )
      }
    }
  }

  // The dialog sits outside BaseScreen, so it is drawn over the whole screen. It clears the flag
  // before calling leaveChallenge, so it closes whatever the outcome.
  if (leaveChallengeDialogOpen.value) {
    LeaveChallengeDialog(
      challenge = challenge,
      onCancel = { leaveChallengeDialogOpen.value = false },
      onLeave = {
        leaveChallengeDialogOpen.value = false
        model.leaveChallenge()
      }
    )
  }
}

/**
 * Routes a tapped social link to the opener for that platform and passes the stored handle along
 * unchanged.
 */
private fun handleSocialTap(context: Context, link: SocialLink, id: String) {
  when (link) {
    SocialLink.TWITTER -> openTwitter(context, id)
    SocialLink.INSTAGRAM -> openIG(context, id)
    SocialLink.TIK_TOK -> openTikTok(context, id)
  }
}

/**
 * The whole row is the click target. clickable comes before padding, so the padded area also takes
 * touches. The default Color.Unspecified lets Text fall back to its usual colour, and only the
 * leave row passes an explicit colour.
 */
@Composable
fun DetailsItem(
  text: String,
  color: Color = Color.Unspecified,
  icon: @Composable () -> Unit,
  onClick: () -> Unit
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .padding(vertical = 12.dp)
      .padding(horizontal = 20.dp),
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Center,
  ) {
    icon()
    Spacer(Modifier.width(15.dp))
    Text(text, color = color)
    // This spacer absorbs all remaining width, so icon and label stay at the start even though the
    // arrangement is Center.
    Spacer(Modifier.weight(1f))
  }
}
