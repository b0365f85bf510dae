/*
 * Starts the app: the splash screen stays up while the view model's state is Loading, and that
 * state picks the start route (Loading, Drawer when signed in, Welcome when signed out) for the
 * Compose tree. Links come in through the launch intent and through each later intent in
 * onNewIntent. handleAuthLink fills ArbitraryRepo and passes auth links to AuthLinkService, Branch
 * sessions send a "code" from their metadata to DeepLinkRepo, and checkIntention routes
 * notification payloads and widget taps. A run counter kept in DataStore decides when to ask for
 * notification permission on API 33 and above.
 */
package com.brivabex.gymrats.app.domain.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.global.GlobalEventSubscribers
import com.brivabex.gymrats.app.domain.widget.settings.WidgetSettingsViewModel
import com.brivabex.gymrats.app.effect.OnLifecycleEvent
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.repository.DeepLinkRepo
import com.brivabex.gymrats.app.service.AuthLinkService
import com.brivabex.gymrats.app.service.DataStoreManager
import com.brivabex.gymrats.app.ui.theme.GymRatsTheme
import dagger.hilt.android.AndroidEntryPoint
import io.branch.referral.Branch
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Created lazily on first access, which here is the splash condition just below.
     */
    private val viewModel: MainViewModel by viewModels()

    @Inject
    lateinit var gymRatsApi: GymRatsApi

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var deepLinkRepo: DeepLinkRepo

    @Inject
    lateinit var arbitraryRepo: ArbitraryRepo

    @Inject
    lateinit var authLinkService: AuthLinkService

    @OptIn(ExperimentalPermissionsApi::class)
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashScreen = installSplashScreen()
        // The splash remains until the state leaves Loading, which depends on fetchAccount being
        // started in the first LaunchedEffect below.
        splashScreen.setKeepOnScreenCondition { viewModel.state.value == MainState.Loading }
        // Starts the Branch session with the launch intent's data; its callback runs later, so
        // handleMetaData can fire after content is set.
        setupBranchCallback()
        // Covers links that cold-start the activity; onNewIntent covers links that arrive while it
        // is already running.
        handleAuthLink(intent)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setContent {
            val context = LocalContext.current
            val coroutineScope = rememberCoroutineScope()
            val navController = rememberNavController()
            val snackbarHostState = remember { SnackbarHostState() }
            val notificationPermissionState = rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS)
            val dataStoreManager = remember { DataStoreManager(context) }

            val mainState by viewModel.state.collectAsState()
            // The initial value of 0 keeps the permission check below from firing until the stored
            // count has loaded.
            val runCount = dataStoreManager.runCountFlow.collectAsState(initial = 0)
            // Recomputed only when mainState changes; for example, SignedOut gives Route.Welcome.
            val route = remember(mainState) {
                when (mainState) {
                    MainState.Loading -> Route.Loading
                    is MainState.SignedIn -> Route.Drawer
                    is MainState.SignedOut -> Route.Welcome
                }
            }

            // Keyed on Unit, so it runs once when the content first enters composition; the
            // snackbar host is handed to the navigator before the account fetch starts.
            LaunchedEffect(Unit) {
                viewModel.navigator.initializeMain(snackbarHostState)
                viewModel.fetchAccount()
            }

            // Runs again on each change of mainState, so each entry into SignedIn adds one run and
            // checks the activity's intent for notification or widget extras.
            LaunchedEffect(mainState) {
                if (mainState is MainState.SignedIn) {
                    coroutineScope.launch {
                        dataStoreManager.incrementRunCount()
                    }
                    checkIntention(intent)
                }
            }

            // POST_NOTIFICATIONS is a runtime permission only from API 33. Example: the first
            // signed-in run stores 1 and nothing happens; at 2 or more the request is launched
            // while the permission is not granted.
            LaunchedEffect(key1 = runCount.value) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (runCount.value >= 2 && !notificationPermissionState.status.isGranted) {
                        coroutineScope.launch {
                            notificationPermissionState.launchPermissionRequest()
                        }
                    }
                }
            }

            OnLifecycleEvent(onEvent = lifecycleEventHandler(context = this@MainActivity))
            GlobalEventSubscribers(window = window)

            GymRatsTheme {
                mainContent(
                    startDestination = route,
                    navController = navController,
                    mainActivity = this@MainActivity
                )
            }
        }
    }

    private fun setupBranchCallback() {
        // The callback passes metadata on only when Branch reports no error and the content
        // metadata converts to JSON.
        Branch.sessionBuilder(this).withCallback { branchUniversalObject, _, error ->
            val metadata = branchUniversalObject?.contentMetadata?.convertToJson()
            if (error == null && metadata != null) {
                handleMetaData(metadata)
            }
        }.withData(intent.data).init()
    }

    private fun handleMetaData(metadata: JSONObject) {
        // opt gives null for a missing key, so nothing happens; a code that is present but not a
        // String is also ignored.
        val code = metadata.opt("code") ?: return

        if (code is String) {
            // Launched in lifecycleScope, which is cancelled when the activity is destroyed.
            lifecycleScope.launch {
                deepLinkRepo.setCode(code)
            }
        }

    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent gets the same handling as a launch intent, and then the Branch session is
        // started again for it.
        checkIntention(intent)
        handleAuthLink(intent)

        Branch.sessionBuilder(this).withCallback { branchUniversalObject, _, error ->
            val metadata = branchUniversalObject?.contentMetadata?.convertToJson()
            if (error == null && metadata != null) {
                handleMetaData(metadata)
            }
        }.reInit()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only below API 33 and only for this request code.
        if (Build.VERSION.SDK_INT < 33 && requestCode == 42069) arbitraryRepo.sendItOut()
    }

    /**
     * Email links (confirm email, reset password) open the app with their URL as the intent's data,
     * as do the links back from the Fitbit, Garmin, TikTok and X authorize pages, whose values go to
     * ArbitraryRepo for their screens; other URLs are left to Branch.
     */
    private fun handleAuthLink(intent: Intent?) {
        // An intent without a data URL carries no link, so nothing is done.
        val url = intent?.data ?: return
        // For twitter, every query parameter is kept, and a value that is absent becomes "": for
        // example, ?a=1&b gives [(a, "1"), (b, "")].
        when (url.host) {
            "fitbit" -> arbitraryRepo.fitbitCode.value = url.getQueryParameter("code")
            "garmin" -> arbitraryRepo.garminOAuthVerifier.value = url.getQueryParameter("oauth_verifier")
            "tik-tok" -> arbitraryRepo.tikTokCode.value = url.getQueryParameter("code")
            "twitter" -> arbitraryRepo.twitterParams.value = url.queryParameterNames.map { it to url.getQueryParameter(it).orEmpty() }
        }
        // The URL is still offered to AuthLinkService after the host match above; a null link type
        // means it is not an auth link.
        val linkType = authLinkService.handle(url) ?: return
        lifecycleScope.launch {
            authLinkService.auth(url, linkType)
        }
    }

    private fun checkIntention(intent: Intent?) {
        if (intent == null) return
        // as? turns an extra of another type into null, so it is skipped instead of throwing.
        val notificationData = intent.getSerializableExtra("notification_data") as? HashMap<String, String>
        if (notificationData != null) {
            viewModel.handleNotification(notificationData)
        }
        // A tap on the home-screen widget (RatWidget) opens the check-in it shows, unless the
        // widget settings say to open the app normally.
        val workoutId = intent.extras?.get("workout_id") as? Int
        // All three conditions must hold; only the presence of the "widget" extra is checked, not
        // its value.
        if (intent.hasExtra("widget") && workoutId != null &&
            !WidgetSettingsViewModel.openAppNormally(CoreModule.sharedPreferences(this))
        ) {
            val challengeId = intent.extras?.get("challenge_id") as? Int
            // Example: workout_id 17 with no challenge_id navigates to WorkoutDetails("17", null).
            navigator.navigateTo(Route.WorkoutDetails(workoutId.toString(), challengeId?.toString()))
        }
    }
}
