// Part of the stand-in for the GymRats app's real backend (for runs and tests): the webhook by
// which the billing backend (RevenueCat) tells the server of a purchase. It is the only way an
// account becomes pro here, and only the app's billing stand-in (stubs/java/gymrats/standin/
// BillingStandIn.kt) calls it, for a purchase that it reports paid.
package gymrats.stub

import com.google.gson.JsonObject

class BillingRoutes(private val store: Store) {
    fun register(router: Router) {
        router.post("revenuecat/webhook") { call ->
            if (call.header("Authorization") != "Bearer $WEBHOOK_SECRET") throw Fail(401, "Unknown sender.")
            val event = call.body.get("event")?.takeIf { it.isJsonObject }?.asJsonObject ?: throw Fail(422, "Missing event.")
            val appUserId = event.text("app_user_id")?.toIntOrNull() ?: throw Fail(422, "Missing app_user_id.")
            if (event.text("type") == "INITIAL_PURCHASE") store.account(appUserId).pro = true
            null
        }
    }

    private fun JsonObject.text(key: String): String? =
        get(key)?.takeUnless { it.isJsonNull }?.asString

    private companion object {
        /** The secret the billing backend signs its webhook calls with (BillingStandIn.WEBHOOK_SECRET). */
        const val WEBHOOK_SECRET = "billing-stand-in"
    }
}
