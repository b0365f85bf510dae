/*
 * Enumerates attribution sources, each carrying a raw string value, and fromString maps that raw
 * string back to its constant.
 */
package com.brivabex.gymrats.app.api.model

enum class ProAttribution(val rawValue: String) {
    Menu("menu"),
    RemoveAds("removeAds"),
    RatPack("ratPack"),
    GroupLimit("groupLimit"),
    CustomTheme("customTheme"),
    ScoringLimits("scoringLimits"),
    GroupMods("groupMods");

    companion object {
        /**
         * Matches exactly and is case-sensitive: "ratPack" gives RatPack, while "RatPack" or any
         * unknown text gives null.
         */
        fun fromString(string: String): ProAttribution? {
            return when (string) {
                "menu" -> Menu
                "removeAds" -> RemoveAds
                "ratPack" -> RatPack
                "groupLimit" -> GroupLimit
                "customTheme" -> CustomTheme
                "scoringLimits" -> ScoringLimits
                "groupMods" -> GroupMods
                else -> null
            }
        }
    }
}
