/*
 * Adapts a ProfileImage to Avatarable by mapping each case to an id, a name and a picture.
 */
package com.brivabex.gymrats.app.foundation

/**
 * Lets a ProfileImage be shown by Avatar: local and remote images give their picture, an empty one
 * gives its name for the initials.
 */
data class TheLastAirbender(val profileImage: ProfileImage) : Avatarable {
    /**
     * The id is the uri or url, so the same image always gets the same colour. An Empty without a
     * name gives an empty id.
     */
    override fun identifier(): String = when (profileImage) {
        is ProfileImage.Local -> profileImage.uri.toString()
        is ProfileImage.Remote -> profileImage.url
        is ProfileImage.Empty -> profileImage.name.orEmpty()
    }

    override fun name(): String = (profileImage as? ProfileImage.Empty)?.name.orEmpty()

    override fun pictureURL(): Any? = when (profileImage) {
        is ProfileImage.Local -> profileImage.uri
        is ProfileImage.Remote -> profileImage.url
        is ProfileImage.Empty -> null
    }
}
