/*
 * Models the three sources of a profile image as sealed subclasses, so a when over them is checked
 * for completeness.
 */
package com.brivabex.gymrats.app.foundation

import android.net.Uri

/**
 * An image picked for a profile, banner or icon: a local file not uploaded yet, a remote url, or
 * none, in which case name (if any) gives the initials shown instead.
 */
sealed class ProfileImage {
    data class Local(val uri: Uri) : ProfileImage()
    data class Remote(val url: String) : ProfileImage()
    data class Empty(val name: String? = null) : ProfileImage()
}
