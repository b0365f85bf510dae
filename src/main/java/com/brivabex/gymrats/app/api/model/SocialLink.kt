/*
 * Maps each of three social networks to a snake_case key, a long description and a short display
 * name.
 */
package com.brivabex.gymrats.app.api.model

enum class SocialLink {
    TWITTER, TIK_TOK, INSTAGRAM;

    fun key() =
        when (this) {
            TWITTER -> "twitter"
            TIK_TOK -> "tik_tok"
            INSTAGRAM -> "instagram"
        }

    fun desc() =
        when (this) {
            TWITTER -> "X aka Twitter"
            TIK_TOK -> "TikTok"
            INSTAGRAM -> "Instagram"
        }

    /**
     * Differs from desc only for TWITTER.
     */
    fun nome() =
        when (this) {
            TWITTER -> "X"
            TIK_TOK -> "TikTok"
            INSTAGRAM -> "Instagram"
        }
}
