// A stand-in for Google's sign-in service: the credential provider of Google Play services that
// androidx.credentials asks for a Google ID token (in a real build, the play-services-auth
// library's CredentialProviderPlayServicesImpl, with its account chooser). It is not rebuilt here.
// The app's own path stays as it is: GoogleAuthService asks CredentialManager with a
// GetGoogleIdOption, and CredentialManager finds this class through the manifest's
// androidx.credentials.CREDENTIAL_PROVIDER_KEY, as it finds Play services' provider.
//
// It answers with the first Google account of the device (AccountManager, type "com.google"; a
// test adds one with Robolectric's ShadowAccountManager) and hands the app an ID token for it: an
// unsigned JWT with the claims a Google ID token carries (sub, email, name...), which the stub
// server reads. With no Google account it answers NoCredentialException, as Google's does.
package gymrats.standin

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.Executor
import org.json.JSONObject

class GoogleSignInStandIn(private val context: Context) : CredentialProvider {

    /**
     * This always answers true, where Play services' provider reports availability from the
     * device's Play services.
     */
    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        // The first account is taken with no chooser, and the option's filters (authorized
        // accounts only, auto-select) and the cancellation signal are ignored, where Google's
        // provider honours them.
        val account = AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE).firstOrNull()
        executor.execute {
            when {
                option == null -> callback.onError(NoCredentialException("Only Google ID tokens are offered here."))
                account == null -> callback.onError(NoCredentialException("No Google account on this device."))
                else -> callback.onResult(GetCredentialResponse(credential(context, account, option)))
            }
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Google's sign-in stores no credentials.")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        // Nothing is kept between sign-ins, so there is nothing to clear.
        executor.execute { callback.onResult(null) }
    }

    private fun credential(context: Context, account: Account, option: GetGoogleIdOption): GoogleIdTokenCredential {
        val email = account.name
        val name = AccountManager.get(context).getUserData(account, DISPLAY_NAME_KEY)
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", option.serverClientId)
            .put("sub", subject(email))
            .put("email", email)
            .put("email_verified", true)
            .put("iat", now)
            .put("exp", now + 3600)
        name?.let { claims.put("name", it) }
        option.nonce?.let { claims.put("nonce", it) }
        // Header, claims and an empty signature are joined by dots ("header.claims."), each part
        // base64url without padding; Google's real tokens carry an RS256 signature.
        val idToken = listOf(JSONObject().put("alg", "none").put("typ", "JWT"), claims)
            .joinToString(".", postfix = ".") { base64Url(it.toString().toByteArray(Charsets.UTF_8)) }
        return GoogleIdTokenCredential.Builder()
            .setId(email)
            .setIdToken(idToken)
            .setDisplayName(name)
            .build()
    }

    /** Google's subject is a stable number per account; here it follows from the address. */
    private fun subject(email: String): String = MessageDigest.getInstance("SHA-256")
        .digest(email.lowercase().toByteArray(Charsets.UTF_8))
        .take(10).joinToString("") { (it.toInt() and 0xff).toString().padStart(3, '0') }.take(21)

    private fun base64Url(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    companion object {
        /** The account type of Google accounts in AccountManager. */
        const val GOOGLE_ACCOUNT_TYPE = "com.google"

        /** The AccountManager user data that holds an account's display name, when it has one. */
        const val DISPLAY_NAME_KEY = "displayName"
    }
}
