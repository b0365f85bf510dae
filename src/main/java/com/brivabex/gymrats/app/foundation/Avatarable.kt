/*
 * Declares what an avatar needs beyond an id: a name for initials and an optional picture.
 */
package com.brivabex.gymrats.app.foundation

/**
 * Anything an Avatar can show: a picture when pictureURL() is not null (a url String or a local
 * Uri), otherwise initials from name(), coloured by identifier().
 */
interface Avatarable : Identifiable {
    fun name(): String
    fun pictureURL(): Any?
}
