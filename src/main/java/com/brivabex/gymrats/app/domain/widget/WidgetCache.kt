/*
 * Stores the latest workout as JSON in private shared preferences, and provides a Coil image
 * loader with its own memory and disk caches. Saving and reading both switch to the IO dispatcher,
 * so callers can use them from the main thread.
 */
package com.brivabex.gymrats.app.domain.widget

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.gson.Gson
import com.brivabex.gymrats.app.api.model.Workout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetCache(
    private val context: Context,
    private val gson: Gson
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)

    // Coil ImageLoader with its own memory and disk caches for widget images
    val imageLoader: ImageLoader = ImageLoader.Builder(context)
        .memoryCache {
            // Caps the memory cache at half of the app's available memory, as Coil measures it.
            MemoryCache.Builder(context)
                .maxSizePercent(0.5)
                .build()
        }
        .diskCache {
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("widget_image_cache"))
                .maxSizeBytes(50L * 1024 * 1024)
                .build()
        }
        .build()

    suspend fun saveLatestWorkout(workout: Workout) = withContext(Dispatchers.IO) {
        // With commit = false the write is applied asynchronously, so the call returns before the
        // value reaches disk.
        prefs.edit(commit = false) {
            putString("latest_workout", gson.toJson(workout))
        }
    }

    suspend fun getLatestWorkout(): Workout? = withContext(Dispatchers.IO) {
        // Yields null both when nothing has been saved and when the stored JSON fails to parse,
        // because any exception is caught.
        prefs.getString("latest_workout", null)?.let { json ->
            try {
                gson.fromJson(json, Workout::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
