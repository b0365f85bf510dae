package com.brivabex.gymrats.app.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.domain.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Receives the Firebase push notifications of the signed-in account: a new device token is sent to
 * the server, and each message is shown as a notification that opens MainActivity with the
 * message's data as the "notification_data" extra (MainActivity then opens the workout or chat).
 */
@AndroidEntryPoint
class PushNotificationService : Hilt_PushNotificationService() {

    @Inject
    lateinit var gymRatsApi: GymRatsApi

    @Inject
    lateinit var authRepo: AuthRepo

    @Inject
    lateinit var notificationChannelManager: NotificationChannelManager

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A token that arrives while signed out is not sent; MainViewModel sends the current token
     * after the next sign-in.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val account = authRepo.currentAccountCache ?: return
        scope.launch {
            gymRatsApi.updateBaseHeaders(account.token)
            gymRatsApi.postDevice(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = HashMap(message.data)
        val title = message.notification?.title ?: data["title"]
        val body = message.notification?.body ?: data["body"]
        if (title == null && body == null) return

        notificationChannelManager.setupChannels()

        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("notification_data", data)
        }
        val requestCode = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, notificationChannelManager.channelId(data["notification_type"]))
            .setSmallIcon(R.drawable.ic_bell)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        getSystemService(NotificationManager::class.java)?.notify(requestCode, notification)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
