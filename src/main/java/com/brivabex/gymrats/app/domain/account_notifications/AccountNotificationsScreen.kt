/*
 * Renders the account notifications page from an injected view model. The screen reads three state
 * streams (refresh flag, notification list, badge counts) and hands refresh, back, settings and
 * item-click callbacks to the view model or its navigator. Badge data decides whether a check-in
 * review card sits above the list. The notification result is routed to a loading spinner, a list
 * or an error view. Each list entry is drawn by a type-specific item when its payload is known, or
 * by a plain image-and-text fallback when it is not.
 */
package com.brivabex.gymrats.app.domain.account_notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.AccountNotification
import com.brivabex.gymrats.app.api.model.AccountNotificationData
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.service.FeatureFlag
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.brivabex.gymrats.app.ui.component.DetailText

/**
 * Each collectAsState call subscribes to a view model stream and recomposes this screen whenever
 * that value changes, so loading, refresh and badge updates need no manual wiring.
 */
@Composable
fun AccountNotificationsScreen(
    model: AccountNotificationsViewModel = hiltViewModel(),
) {
    // The same flag and model::refresh are handed to BaseScreen, which ties pull-to-refresh to the
    // view model's reload.
    val refreshing by model.refreshing.collectAsState()
    val notificationsState by model.accountNotifications.collectAsState()
    val badgesState by model.badges.collectAsState()

    BaseScreen(
        title = stringResource(R.string.notifications),
        snackbarHostState = model.navigator.snackbarHostState,
        topBarStyle = TopBarStyle.MEDIUM,
        horizontalPadding = 0.dp,
        refreshing = refreshing,
        onRefresh = model::refresh,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        actions = {
            IconButton(onClick = model::notificationSettings) {
                Icon(
                    painter = painterResource(R.drawable.ic_settings),
                    contentDescription = null
                )
            }
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
            ) {
                // A missing badge result becomes 0, so the review card stays hidden until a
                // positive count arrives; a count of 0 also hides it.
                val reviewsCount = badgesState.data()?.check_in_reviews_count ?: 0
                // Pending check-in reviews are only surfaced to admins behind a feature flag
                if (reviewsCount > 0 && FeatureFlag.adminReviewEnabled()) {
                    Box(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        CheckInReviewsCard(
                            count = reviewsCount,
                            onClick = model::checkInReviews
                        )
                    }
                }
                // Binding the state to a local val lets the compiler smart-cast it, so state.data
                // and state.error can be read inside their branches.
                when (val state = notificationsState) {
                    is ResultState.Loading -> Loading()
                    is ResultState.Success -> Notifications(
                        list = state.data,
                        onClick = model::handleClick
                    )
                    is ResultState.Failure -> Failure(state.error)
                }
            }
        }
    )
}

/**
 * A non-empty list is laid out in a vertically scrolling Column that composes every item at once.
 * An empty list shows a centered "no notifications" message instead of a blank area.
 */
@Composable
fun Notifications(
    list: List<AccountNotification>,
    onClick: (AccountNotificationData) -> Unit
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (list.isNotEmpty())
            Column(Modifier.verticalScroll(rememberScrollState()).fillMaxSize(), Arrangement.Top) {
                list.forEach { NotificationItem(it, onClick) }
            }
        else
            DetailText(stringResource(R.string.no_notifications), modifier = Modifier.align(Alignment.Center))
    }
}

/**
 * Chooses the row layout from the payload type. A null payload falls back to the generic row, and
 * a new-member request gets its own clickable row.
 */
@Composable
fun NotificationItem(
    notification: AccountNotification,
    onClick: (AccountNotificationData) -> Unit
) {
    when (val data = notification.data) {
        null -> Fallback(notification)
        is AccountNotificationData.NewMemberRequest -> NewMemberRequestItem(data, onClick)
    }
}

/**
 * Card that leads to check-in reviews. The whole card is the click target, and the count only
 * changes the subtitle wording.
 */
@Composable
fun CheckInReviewsCard(count: Int, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 15.dp),
        shape = RoundedCornerShape(10.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_list_check),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurface
                )
                Column {
                    Text(
                        text = stringResource(R.string.checkInReviews),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Exactly 1 uses the singular string without a number. Any other count, for
                    // example 3, is formatted into numOfPendingReviews.
                    Text(
                        text = if (count == 1)
                            stringResource(R.string.onePendingReview)
                        else
                            stringResource(
                                R.string.numOfPendingReviews, count
                            ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.secondary
            )
        }
    }
}

/**
 * Row for a join request. The whole row is clickable and passes its own payload back through
 * onClick, which the screen wires to model::handleClick.
 */
@Composable
fun NewMemberRequestItem(
    data: AccountNotificationData.NewMemberRequest,
    onClick: (AccountNotificationData) -> Unit
) {
    Row(
        modifier = Modifier
            .clickable { onClick(data) }
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Avatar(avatar = data, size = 40.dp)
        // The clause is read before buildAnnotatedString because stringResource is composable and
        // cannot be called inside the builder.
        val clause = stringResource(R.string.has_requested_to_join)
        // Builds "<member> <clause> <challenge>." with both names in bold. For member "Sam" and
        // challenge "Spring Lift", the row reads "Sam has_requested_to_join Spring Lift.". A null
        // member name becomes empty, so the sentence then starts with the clause.
        val text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(data.member_name.orEmpty())
            }
            append(" $clause ")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(data.challenge_name)
            }
            append(".")
        }
        Text(text)
    }
}

/**
 * Row for notifications with no typed payload. It has no click handler, so tapping it does
 * nothing.
 */
@Composable
fun Fallback(notification: AccountNotification) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Image and message are each drawn only when present. A notification with neither still
        // takes up a padded, empty row.
        notification.image_url?.let { CircleShimmerImage(it, size = 40.dp) }
        notification.message_plain_english?.let { Text(it) }
    }
}

/**
 * Fills the available space and centers the spinner, so it sits mid-screen beneath any review
 * card.
 */
@Composable
fun Loading() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}

/**
 * Shows a fixed heading plus the exception message. A throwable with a null message shows only the
 * heading, because orEmpty renders an empty second line.
 */
@Composable
fun Failure(error: Throwable) {
    Box(Modifier
        .fillMaxSize()
        .padding(20.dp), contentAlignment = Alignment.TopStart) {
        Column {
            Text("There's been an issue.")
            Text(error.message.orEmpty())
        }
    }
}
