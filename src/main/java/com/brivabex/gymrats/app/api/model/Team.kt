/*
 * A team as read from the API, also usable as an avatar and as a cache entry. Its name, id text
 * and photo URL feed Avatarable, and key() prefixes the id with team.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.fetcher.Cachable
import com.brivabex.gymrats.app.foundation.Avatarable

/**
 * member tells whether the signed-in account is on this team.
 */
data class Team(
    val id: Int,
    val name: String,
    val photo_url: String?,
    val member: Boolean,
) : Avatarable, Cachable {
    override fun name() = name
    override fun identifier() = id.toString()
    override fun pictureURL(): Any? = photo_url
    override fun cachableId() = id.toString()

    fun key(): String {
        return "team:$id"
    }
}
