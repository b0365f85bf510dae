/*
 * Renders the app icon and two drawer items under Robolectric, with a plain Application so the
 * app's resources load, and then finds their nodes by text and content description. Titles come
 * through stringResource, so the text lookups expect R.string.settings and R.string.about to read
 * "Settings" and "About" in the default test configuration. Selection follows from comparing each
 * item's destination with currentRoute, and a tap is seen through the onSelect callback, which
 * writes into a local variable.
 */
package com.brivabex.gymrats.app.core.common

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.DrawerItem
import com.brivabex.gymrats.app.domain.common.GymRatIcon
import com.brivabex.gymrats.app.navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Drawer items as the drawer builds them (title from a string resource, a drawable icon) and the
 * app icon: the texts and images show, the current route's item is selected, a tap picks the route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonComposablesTest {
    /**
     * The rule hosts setContent and the node finders; setContent may be called once per test.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun drawerItemsShowTheirResourcesAndPickTheirRoute() {
        // picked stays null until an onSelect fires, so the last assert proves the About tap set
        // it, not the setup.
        var picked: Route? = null
        compose.setContent {
            Column {
                GymRatIcon()
                // currentRoute "settings" is what Route.Settings builds, so this is the item
                // expected to show as selected.
                DrawerItem(
                    title = stringResource(R.string.settings),
                    icon = { Icon(painterResource(R.drawable.ic_gear), contentDescription = "gear") },
                    destination = Route.Settings, currentRoute = "settings", onSelect = { picked = it },
                )
                // No icon is passed, so the icon parameter has a default; with the same current
                // route this item is expected to be unselected.
                DrawerItem(
                    title = stringResource(R.string.about), destination = Route.About,
                    currentRoute = "settings", onSelect = { picked = it },
                )
            }
        }
        // The app icon is found by its content description "Gym Rats".
        compose.onNodeWithContentDescription("Gym Rats").assertIsDisplayed()
        // useUnmergedTree reaches the Icon's own node; in the merged tree its description is
        // folded into the clickable item's node.
        compose.onNodeWithContentDescription("gear", useUnmergedTree = true).assertIsDisplayed()
        compose.onNodeWithText("Settings").assertIsDisplayed().assertIsSelected()
        // Selection is checked before the click, then the click must call onSelect with
        // Route.About.
        compose.onNodeWithText("About").assertIsNotSelected().performClick()
        assertEquals(Route.About, picked)
    }
}
