/*
 * The choices screens pass to BaseScreen's scrollBehavior parameter; ClubScreen, for example,
 * passes PINNED.
 */
package com.brivabex.gymrats.app.domain.common

/**
 * How the top bar reacts to content scrolling; BaseScreen maps each case to the matching
 * TopAppBarDefaults behavior.
 */
enum class ScrollBehavior {
    PINNED,
    ENTER_ALWAYS_SCROLL,
    EXIT_UNTIL_COLLAPSED,
}
