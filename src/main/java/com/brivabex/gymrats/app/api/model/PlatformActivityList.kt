/*
 * Groups platform activities into common and standard lists, either of which may be null.
 */
package com.brivabex.gymrats.app.api.model

data class PlatformActivityList(
    val common: List<PlatformActivity>?,
    val standard: List<PlatformActivity>?
)
