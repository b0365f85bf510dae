/*
 * Request body naming the one SocialLink to remove, under the key socialLink.
 */
package com.brivabex.gymrats.app.api.model

data class RemoveLinksInput(
    val socialLink: SocialLink
)
