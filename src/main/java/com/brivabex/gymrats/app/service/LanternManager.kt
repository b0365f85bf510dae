/*
 * Sends challenge join codes from two sources to a single registered handler. One source is app
 * links whose path is /join with a non-empty code query parameter. The other runs on first launch
 * only: a hidden WebView with JavaScript enabled loads a page, and that page calls receiveFp with
 * JSON. The JSON is posted to a server, and the server's reply may carry a code. Call
 * setupCallback before either source fires, because a code that arrives while no handler is set is
 * dropped.
 */
package com.brivabex.gymrats.app.service

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class LanternManager(private val context: Context) {
  /**
   * Codes from the server arrive on an OkHttp callback thread, so the handler may run off the main
   * thread.
   */
  private var joinCodeHandler: ((String) -> Unit)? = null
  private val isFirstLaunchKey = "gym-rats.is-first-lunch"
  private var webView: WebView? = null
  private val client = OkHttpClient()
  private val gson = Gson()

  fun setupCallback(joinCodeHandler: (String) -> Unit) {
    this.joinCodeHandler = joinCodeHandler;
  }

  fun checkForJoinCode()
  {
    // isFirstLaunch sets the flag while reading it, so only the first call after install, or after
    // resetIsFirstLaunch, goes on to load the page.
    if (!this.isFirstLaunch()) {
      return
    }

    this.setupWebView()
    this.loadPage()
  }

  fun markFirstLaunch(): Boolean {
    // This does the same read-and-set as isFirstLaunch, so a call here uses up the first launch
    // and a later checkForJoinCode returns early.
    return this.isFirstLaunch()
  }

  fun open(uri: Uri) : Boolean {
    val code = this.extractJoinCode(uri)
    if (code != null) {
      this.joinCodeHandler?.invoke(code)
      return true
    }

    return false
  }

  private fun extractJoinCode(uri: Uri): String? {
    val path = uri.path?.lowercase() ?: ""

    // The path was lowercased above, so "/JOIN/" is accepted, while "/join/abc" is not.
    if (path.startsWith("/join") && (path == "/join" || path == "/join/")) {
      val code = uri.getQueryParameter("code")
      if (!code.isNullOrEmpty()) {
        return code
      }
    }

    return null
  }

  private fun isFirstLaunch(): Boolean {
    val sharedPreferences = this.context.getSharedPreferences("LanternPrefs", Context.MODE_PRIVATE)
    // A stored true means the app has launched before, and a missing key reads as false, so a
    // fresh install gets true exactly once.
    if (!sharedPreferences.getBoolean(this.isFirstLaunchKey, false)) {
      sharedPreferences.edit().putBoolean(this.isFirstLaunchKey, true).apply()
      return true
    }

    return false
  }

  fun resetIsFirstLaunch() {
    val sharedPreferences = this.context.getSharedPreferences("LanternPrefs", Context.MODE_PRIVATE)
    sharedPreferences.edit().putBoolean(this.isFirstLaunchKey, false).apply()
  }

  // Hidden WebView whose page reports fingerprint data back through the JS interface
  @SuppressLint("SetJavaScriptEnabled")
  private fun setupWebView() {
    this.webView = WebView(this.context).apply {
      settings.javaScriptEnabled = true

      webViewClient = object : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
          Log.e("[Lantern]", "WebView navigation failed: ${error.description}")
        }

        @Deprecated("Deprecated in Java",
          ReplaceWith("println(\"WebView navigation failed: \$description\")")
        )
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
          Log.e("[Lantern]", "WebView navigation failed: $description")
        }
      }
    }

    // This exposes the interface to page scripts under the name Android, so the page reaches the
    // handler as Android.receiveFp.
    this.webView?.addJavascriptInterface(this.JavaScriptInterface(), "Android")
    this.webView?.visibility = View.INVISIBLE
  }

  private fun loadPage() {
    this.webView?.loadUrl("https://fp.service.example/mobile/fp")
  }

  private fun handleFp(data: JSONObject) {
    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    val requestBody = data.toString().toRequestBody(mediaType)

    val headers = mapOf(
      "rat-app-version" to "90",
      "rat-app-platform" to "Android"
    )

    val requestBuilder = Request.Builder()
      .url("https://fp.service.example/api/fetch")
      .post(requestBody)

    for ((key, value) in headers) {
      requestBuilder.addHeader(key, value)
    }

    val request = requestBuilder.build()
    this.client.newCall(request).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        Log.e("[Lantern]", "Failed to send fingerprint data: ${e.message}")
      }
      override fun onResponse(call: Call, response: okhttp3.Response) {
        // Replies that are not successful are dropped without a log entry.
        if (!response.isSuccessful) return

        response.body?.string()?.let { responseBody ->
          try {
            val json = gson.fromJson(responseBody, Response::class.java)
            // If the reply has no code field, code stays null and the handler is not called.
            json.code?.let { joinCodeHandler?.invoke(it) }

          } catch (e: Exception) {
            Log.e("[Lantern]", e.toString())
          }
        }
      }
    })
  }

  inner class JavaScriptInterface {
      @JavascriptInterface
      fun receiveFp(messageJson: String) {
         try {
           this@LanternManager.handleFp(JSONObject(messageJson))
        } catch (e: Exception) {
          Log.e("[Lantern]", "JS failure: ${e.message}")
        }
      }
  }

  /**
   * Only the code field of the server reply is read.
   */
  data class Response(@SerializedName("code") val code: String?)
}
