/*
 * Helpers for navigation arguments and picked media: decoding optional route values, telling
 * videos apart, and getting a preview frame for them.
 */
package com.brivabex.gymrats.app.helper

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.webkit.MimeTypeMap

object UriHelper {
    /**
     * Optional route arguments arrive as the text "null" when they were left out (Route.build()
     * writes them that way). That and a missing value give null; anything else is URI-decoded.
     */
    fun decodeOptional(value: String?): String? =
        value?.takeIf { it != "null" }?.let { Uri.decode(it) }

    /**
     * A missing boolean argument counts as false.
     */
    fun decodeBoolean(value: Boolean?): Boolean = value ?: false

    /**
     * True when the content's MIME type, or else its file extension, says video.
     */
    fun isVideo(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri)
            ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
        return mimeType?.startsWith("video/") == true
    }

    /**
     * A frame from the start of the video as a Bitmap, or the uri itself when no frame can be read,
     * so image loaders still get something to show.
     */
    fun getThumbnailFromUri(context: Context, uri: Uri): Any {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            // Time 0 asks for a frame near the start. A null frame falls back to the uri.
            retriever.getFrameAtTime(0) ?: uri
        } catch (e: RuntimeException) {
            uri
        } finally {
            // Released on every path, including after a failed setDataSource.
            retriever.release()
        }
    }
}
