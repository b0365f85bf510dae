/*
 * Server record for a direct upload; every field except id may be null.
 */
package com.brivabex.gymrats.app.api.model

data class DirectUpload(
    val id: Int,
    val upload_url: String?,
    val upload_id: String?,
    val playback_id: String?,
    val status: String?
)
