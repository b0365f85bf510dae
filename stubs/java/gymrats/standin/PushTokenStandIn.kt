// A stand-in for the source of the device's push token: on a device, Firebase Cloud Messaging gets
// it from Google Play services (and Firebase Installations), which are not rebuilt here and cannot
// be reached from this build. The served Firebase SDK has a place for another token source, the
// Instance ID component (FirebaseInstanceIdInternal): registered through the manifest's
// ComponentDiscoveryService meta-data, as the libraries register theirs, this class answers there,
// so the app's own path stays as it is: MainViewModel asks Firebase.messaging.token and posts the
// token it gets to the server.
//
// It hands out one token per installation, made here and kept in SharedPreferences, and never
// renews it. Messages are not sent through it: a test, acting as the push host, drives
// PushNotificationService itself (onNewToken, onMessageReceived).
package gymrats.standin

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID

class PushTokenStandIn(context: Context) : FirebaseInstanceIdInternal {
    private val preferences = context.getSharedPreferences("push_token_stand_in", Context.MODE_PRIVATE)

    override fun getId(): String = stored(ID_KEY) { UUID.randomUUID().toString() }

    override fun getToken(): String = stored(TOKEN_KEY) { "$id:stand-in-${UUID.randomUUID()}" }

    /**
     * The task is already complete, with no network call behind it.
     */
    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    /**
     * Both arguments are ignored: unlike Firebase, which revokes the token with its server, this
     * only forgets the stored token, so the next getToken makes a new one on the same id.
     */
    override fun deleteToken(senderId: String, scope: String) {
        preferences.edit().remove(TOKEN_KEY).apply()
    }

    /** The token is never renewed, so no listener is ever called. */
    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {}

    @Synchronized
    private fun stored(key: String, make: () -> String): String =
        preferences.getString(key, null) ?: make().also { preferences.edit().putString(key, it).apply() }

    private companion object {
        const val ID_KEY = "id"
        const val TOKEN_KEY = "token"
    }
}

/** Named in the manifest (com.google.firebase.components:gymrats.standin.PushTokenStandInRegistrar). */
class PushTokenStandInRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { container -> PushTokenStandIn(container.get(Context::class.java)) }
            .build()
    )
}
