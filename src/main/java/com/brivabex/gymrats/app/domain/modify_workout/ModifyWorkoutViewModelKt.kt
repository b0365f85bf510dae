/*
 * Helpers for the workout editing screens: one converts an Instant to local wall-clock time, the
 * other reads a video's length from the media content provider.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Uses the device's current default zone, so the same Instant yields different LocalDateTime
 * values on devices set to different zones.
 */
fun Instant.toLocalDateTime(): LocalDateTime =
    atZone(ZoneId.systemDefault()).toLocalDateTime()

fun videoDuration(
    context: Context,
    contentUri: Uri
): Long? {
    // Declared outside the try so the finally block can close whatever the query opened.
    var cursor: Cursor? = null
    try {
        val projection = arrayOf(
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
        )
        cursor = context.contentResolver.query(contentUri, projection, null, null, null)
        // An empty result leaves no current row, so getLong below throws and the catch returns
        // null.
        cursor?.moveToFirst()
        val durationColIndex = cursor?.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION) ?: -1
        val sizeColIndex = cursor?.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE) ?: -1
        // getColumnIndexOrThrow throws instead of returning -1, so this branch is taken only when
        // the query returned a null cursor.
        if (durationColIndex < 0 || sizeColIndex < 0)
            return null
        // MediaStore stores duration in milliseconds; integer division truncates, so 90500 becomes
        // 90.
        val duration =
            cursor?.getLong(durationColIndex)?.div(1000) // gets the durations in seconds
        return duration
    } catch (e: Exception) {
        return null
    } finally {
        cursor?.close()
    }
}
