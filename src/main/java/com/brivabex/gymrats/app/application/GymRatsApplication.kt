/*
 * Sets up the app-wide services once per process, before any activity runs. Hilt injection comes
 * first through the base class, then Firebase, Branch and the notification channels, in that
 * order.
 */
package com.brivabex.gymrats.app.application

import com.brivabex.gymrats.app.service.NotificationChannelManager
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch

/**
 * The application. Hilt_GymRatsApplication builds the app's component; onCreate then sets up
 * what the rest of the app expects to be ready: Firebase (push tokens in MainViewModel and
 * PushNotificationService, analytics in Track), Branch (the deep-link session MainActivity opens)
 * and the notification channels pushes are posted to.
 */
@HiltAndroidApp
class GymRatsApplication : Hilt_GymRatsApplication() {

    override fun onCreate() {
        // super.onCreate runs first, so Hilt has injected the application before the setup below.
        super.onCreate()
        // Reads the project's options from the resources (values/firebase.xml).
        FirebaseApp.initializeApp(this)
        // Reads the Branch key from the manifest.
        Branch.getAutoInstance(this)
        NotificationChannelManager(this).setupChannels()
    }
}
