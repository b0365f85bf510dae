package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.ui.component.SwipeToDismissSnackbar

/**
 * A base screen widget for wrapping content in a [Scaffold] with a top bar and an optional bottom bar.
 *
 * @param title The top bar title.
 * @param topBarStyle The top bar style.
 * @param navigationIcon The top bar navigation icon.
 * @param bottomBar The bottom bar.
 * @param disablePaddingValues Whether to disable the parent scaffold padding values.
 * @param horizontalPadding The horizontal padding to add to the parent padding.
 * @param loading Whether the content is loading.
 * @param scrollBehavior The scroll behavior of the top bar.
 * @param onBack A callback when the back navigation button is pressed.
 * @param snackbarHostState State for showing snackbars styled by [SwipeToDismissSnackbar].
 * @param actions The top bar actions.
 * @param refreshing Whether a pull-to-refresh is in progress.
 * @param onRefresh Called when the content is pulled down; with null, pulling does nothing.
 * @param content The content of the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BaseScreen(
    title: String? = null,
    topBarStyle: TopBarStyle = TopBarStyle.MEDIUM,
    navigationIcon: @Composable (() -> Unit)? = null,
    bottomBar: @Composable () -> Unit = {},
    disablePaddingValues: Boolean = false,
    horizontalPadding: Dp = 20.dp,
    loading: Boolean = false,
    scrollBehavior: ScrollBehavior = ScrollBehavior.EXIT_UNTIL_COLLAPSED,
    onBack: (() -> Unit)? = null,
    snackbarHostState: SnackbarHostState? = null,
    actions: @Composable RowScope.() -> Unit = {},
    refreshing: Boolean = false,
    onRefresh: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The same behavior object must go to both the Scaffold's nestedScroll and the top bar.
    // Otherwise content scrolling would not collapse or reveal the bar.
    val topAppBarBehavior = when (scrollBehavior) {
        ScrollBehavior.PINNED -> TopAppBarDefaults.pinnedScrollBehavior()
        ScrollBehavior.ENTER_ALWAYS_SCROLL -> TopAppBarDefaults.enterAlwaysScrollBehavior()
        ScrollBehavior.EXIT_UNTIL_COLLAPSED -> TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    }
    val focusManager = LocalFocusManager.current
    // Remembered so the same source survives recomposition. It is paired with a null indication,
    // so tapping empty space clears focus (closing the keyboard) without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Scaffold(
        modifier = Modifier.nestedScroll(topAppBarBehavior.nestedScrollConnection),
        topBar = {
            Column {
                topBar(
                    topBarStyle,
                    title = {
                        BaseScreenTitle(title = title, style = topBarStyle)
                    },
                    navigationIcon = {
                        BaseScreenNavigationIcon(navigationIcon, onBack, loading)
                    },
                    actions = { actions() },
                    scrollBehavior = topAppBarBehavior,
                )
            }
        },
        bottomBar = bottomBar,
        snackbarHost = { snackbarHostState?.let { SwipeToDismissSnackbar(it) } },
    ) { paddingValues ->
        var modifier = Modifier
            .padding(
                start = horizontalPadding,
                end = horizontalPadding,
            )
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { focusManager.clearFocus() }
            )
        // Scaffold padding is added inside the gutter and inside the tap target, so the gutter and
        // bar padding add up. Consuming the insets stops nested content from applying them again.
        // With this disabled, content starts at the top edge of the body and can sit under the top
        // and bottom bars.
        if (!disablePaddingValues) {
            modifier = modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
        }

        // Content is pinned to the top start corner instead of being centered inside the full-size
        // box.
        if (onRefresh != null) {
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = onRefresh,
                modifier = modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        } else {
            Box(modifier, contentAlignment = Alignment.TopStart) {
                content()
            }
        }
    }

}

/**
 * Provide the top bar given the [style].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun topBar(
    style: TopBarStyle,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // Every style gets the same slots, insets and scroll behavior, so switching style only changes
    // the bar's layout.
    when (style) {
        TopBarStyle.MEDIUM ->
            MediumTopAppBar(
                title = title,
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                windowInsets = windowInsets,
                scrollBehavior = scrollBehavior
            )

        TopBarStyle.CENTER ->
            CenterAlignedTopAppBar(
                title = title,
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                windowInsets = windowInsets,
                scrollBehavior = scrollBehavior
            )

        TopBarStyle.SMALL ->
            TopAppBar(
                title = title,
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                windowInsets = windowInsets,
                scrollBehavior = scrollBehavior,
            )
    }
}
