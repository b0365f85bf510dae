/*
 * Launches a signed-in app with one challenge, then asks the activity's Hilt component for every
 * view model class name it binds. Each of these is built through the activity's default factory
 * with shared navigation arguments, the way hiltViewModel() builds them. Failures are collected
 * rather than thrown, so one run reports every broken binding. The count of keys is pinned, so
 * adding or removing a view model also means updating this test.
 */
package com.brivabex.gymrats.app.start

import androidx.compose.ui.test.hasText
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.brivabex.gymrats.app.application.GymRatsApplication_HiltComponents
import com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel
import com.brivabex.gymrats.app.domain.rat_pack.new_pack.NewRatPackViewModel
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Builds every view model the component knows, through the real component of a signed-in start,
 * as hiltViewModel() does: a missing or wrong binding fails here.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun everyViewModelKeyIsBuiltThroughTheComponent() {
        val account = app.signUp("Auguste")
        val challenge = app.challenge(account, "Ratatouille Run")
        app.launch()
        // The launch has to finish first, because the activity and its component must exist before
        // onActivity can reach them.
        app.waitFor(hasText(challenge.name), count = 2)

        // The navigation arguments the screens are opened with; a view model reads the ones it needs.
        val args = bundleOf(
            "challengeId" to challenge.id.toString(), "accountId" to account.id.toString(),
            "teamId" to "1", "workoutId" to "1", "code" to challenge.code, "saveStrategyArg" to "local",
            "countryCode" to "US", "searchType" to "all", "timePeriod" to "week", "attribution" to "test",
            "navStrategy" to "initial", "url" to app.server.baseUrl + "/photo.jpg",
        )
        val failures = mutableListOf<String>()
        var keys = emptySet<String>()
        app.scenario.onActivity { activity ->
            // Each view model in a store of its own, so it is made anew.
            fun <T : ViewModel> build(type: Class<T>): T {
                val owner = object : ViewModelStoreOwner {
                    override val viewModelStore = ViewModelStore()
                }
                val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras)
                extras[DEFAULT_ARGS_KEY] = args
                return ViewModelProvider.create(owner, activity.defaultViewModelProviderFactory, extras)[type]
            }
            // The keys are class names, and Class.forName below loads each one.
            keys = (activity.generatedComponent() as GymRatsApplication_HiltComponents.ActivityC).viewModelKeys
            // The review screen follows ModifyChallengeViewModel.next(), which leaves its form in the
            // shared CreateChallengeRepository.
            build(NewRatPackViewModel::class.java).createChallengeRepository.formState =
                build(ModifyChallengeViewModel::class.java).formState
            // Sorting gives a stable order in the report, and catching Throwable keeps one failing
            // binding from hiding the rest.
            for (key in keys.sorted()) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    build(Class.forName(key) as Class<ViewModel>)
                } catch (e: Throwable) {
                    failures += "$key: $e"
                }
            }
        }
        println("view models built through the component: ${keys.size - failures.size} of ${keys.size}")
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        // The exact count makes the test fail whenever the set of bound view models grows or
        // shrinks.
        assertEquals(99, keys.size)
    }
}
