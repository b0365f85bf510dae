/*
 * Activity-result contract for picking a preset photo. It builds an intent for a custom action
 * limited to this app, and turns the returned result into the photo URL string.
 */
package com.brivabex.gymrats.app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the preset (Unsplash) photo picker and returns the URL of the chosen photo, or null when
 * the picker is cancelled.
 */
class UnsplashActivityContract : ActivityResultContract<Unit, String?>() {
    /**
     * setPackage keeps the action inside this app, so no other app's activity can answer it.
     */
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(ACTION_PICK_UNSPLASH_PHOTO).setPackage(context.packageName)

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(EXTRA_URL) else null

    companion object {
        const val ACTION_PICK_UNSPLASH_PHOTO = "com.brivabex.gymrats.app.action.PICK_UNSPLASH_PHOTO"
        /**
         * The result extra holding the photo URL.
         */
        const val EXTRA_URL = "url"
    }
}
