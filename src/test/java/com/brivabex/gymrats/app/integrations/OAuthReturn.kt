/*
 * Plays the browser's part in an authorize link flow. openedUrl waits for and takes the page the
 * app launched, and approve fetches that URL without following redirects, returning its Location
 * header as the return link. open then delivers that link to the running activity. The calls go in
 * this order, and openedUrl consumes the started activity, so each page can be taken only once.
 */
package com.brivabex.gymrats.app.integrations

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.brivabex.gymrats.app.support.AppRule
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * What a person's browser does for a link flow: the URL the app opened (a custom tab), the link
 * the stub service's authorize page sends back to the app once approved, and that link handed to
 * the app.
 */
object OAuthReturn {
    /** The URL of the next page the app opened, waiting for it (other starts are skipped). */
    fun openedUrl(app: AppRule): String {
        var intent: Intent? = null
        // Started activities with no data URI are consumed and skipped.
        app.waitUntil {
            val next = shadowOf(app.context as Application).nextStartedActivity
            next?.dataString?.also { intent = next } != null
        }
        return intent!!.dataString!!
    }

    /** The return link of the stub's authorize page at [url], e.g. gymrats://fitbit?code=... */
    fun approve(url: String): Uri {
        val connection = URL(url).openConnection() as HttpURLConnection
        // The redirect itself is the answer, so it must not be followed on to the app's own
        // scheme.
        connection.instanceFollowRedirects = false
        try {
            return Uri.parse(connection.getHeaderField("Location"))
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Opens the running app with [link] as a browser does: a VIEW intent, which the manifest's
     * filter gives to MainActivity, already running (singleTask), as a new intent.
     */
    fun open(app: AppRule, link: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        app.scenario.onActivity {
            // Fails unless the manifest routes the link to the activity that is already running.
            assertEquals(it.javaClass.name, target)
            // Delivered as onNewIntent, the way an already running singleTask activity receives
            // it.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
        }
    }
}
