package com.brivabex.gymrats.app.integrations

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.brivabex.gymrats.app.support.AppRule
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Shadows.shadowOf

/**
 * What a person's browser does for a link flow: the URL the app opened (a custom tab), and the
 * link the stub service's authorize page sends back to the app once approved.
 */
object OAuthReturn {
    /** The URL of the next page the app opened, waiting for it (other starts are skipped). */
    fun openedUrl(app: AppRule): String {
        var intent: Intent? = null
        app.waitUntil {
            val next = shadowOf(app.context as Application).nextStartedActivity
            next?.dataString?.also { intent = next } != null
        }
        return intent!!.dataString!!
    }

    /** The return link of the stub's authorize page at [url], e.g. gymrats://fitbit?code=... */
    fun approve(url: String): Uri {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            return Uri.parse(connection.getHeaderField("Location"))
        } finally {
            connection.disconnect()
        }
    }
}
