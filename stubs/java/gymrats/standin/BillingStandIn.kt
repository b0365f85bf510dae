// A stand-in for the store's billing, which is not rebuilt here: Google Play Billing, which
// RevenueCat's SDK drives on a device, and RevenueCat's backend, which tells the GymRats server of
// a purchase through its webhook. Neither can be reached from this build (no Play Store under
// Robolectric, no outside host) and nothing configures RevenueCat's Purchases, so the paywall
// (PaywallViewModel) asks this object for the Pro packages and for a purchase. RevenueCat's SDK
// stays the real library for the rest: its models (Package, StoreProduct, Price), its errors and
// the attribution the paywall sets.
//
// It offers one Pro package and answers every purchase unpaid (PaymentPendingError, as the store
// does when no payment is made). Only a test's own call, setPaid(appUserId), lets the next purchase
// through: that purchase is then reported as RevenueCat reports one, by the webhook of the GymRats
// server (POST revenuecat/webhook, event INITIAL_PURCHASE for the app user id, the account's id),
// which is the only thing that makes an account pro at the stub server.
package gymrats.standin

import android.app.Activity
import androidx.annotation.VisibleForTesting
import com.brivabex.gymrats.app.api.GymRatsApi
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.PurchasesTransactionException
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object BillingStandIn {
    /** The secret the GymRats server knows the billing backend's webhook by. */
    const val WEBHOOK_SECRET = "billing-stand-in"

    private const val ENTITLEMENT = "pro"

    /**
     * The product and its price are fixed here, where real packages come from RevenueCat's backend
     * and the Play Store listing.
     */
    private val product = TestStoreProduct(
        id = "gymrats_pro_annual",
        name = "GymRats Pro",
        title = "GymRats Pro (annual)",
        description = "GymRats Pro for a year.",
        price = Price("$29.99", 29_990_000L, "USD"),
        period = Period(1, Period.Unit.YEAR, "P1Y"),
    )

    /** The app user id whose next purchase is paid, set only by setPaid. */
    private val paidFor = AtomicReference<String?>(null)

    private val client by lazy { OkHttpClient() }

    /** The packages of the store's current offering. */
    suspend fun packages(): List<Package> =
        listOf(Package("\$rc_annual", PackageType.ANNUAL, product, PresentedOfferingContext("default")))

    /**
     * Returns once the store reports the purchase paid, with the Pro entitlement active; throws
     * PurchasesTransactionException when no payment is made.
     */
    suspend fun purchase(activity: Activity, pkg: Package) {
        // The activity goes unused, where the store would show its purchase flow in it. getAndSet
        // clears the mark, so one setPaid pays only for the next purchase, and a second purchase
        // is unpaid again.
        val appUserId = paidFor.getAndSet(null) ?: throw PurchasesTransactionException(
            PurchasesError(PurchasesErrorCode.PaymentPendingError, "No payment was made."),
            false,
        )
        withContext(Dispatchers.IO) { reportPurchase(appUserId, pkg) }
    }

    /**
     * For tests only: the store takes payment for the next purchase, made by the customer that
     * RevenueCat knows as appUserId (the GymRats account's id).
     */
    @VisibleForTesting
    fun setPaid(appUserId: String) {
        paidFor.set(appUserId)
    }

    /** The webhook call; like RevenueCat's, a failed delivery does not undo the purchase. */
    private fun reportPurchase(appUserId: String, pkg: Package) {
        val event = JSONObject()
            .put("type", "INITIAL_PURCHASE")
            .put("app_user_id", appUserId)
            .put("product_id", pkg.product.id)
            .put("entitlement_ids", JSONArray().put(ENTITLEMENT))
        val request = Request.Builder()
            .url(GymRatsApi.baseUrl() + "revenuecat/webhook")
            .header("Authorization", "Bearer $WEBHOOK_SECRET")
            .post(JSONObject().put("event", event).toString().toRequestBody("application/json".toMediaType()))
            .build()
        try {
            // Any response, even an error status, counts as delivered, and its body is closed
            // unread; only an IOException is caught.
            client.newCall(request).execute().close()
        } catch (e: IOException) {
            // The backend retries in its own time; the purchase stands.
        }
    }
}
