/*
 * Pairs a selection type with an optional activity or category, and gives a display label for
 * whichever one the type picks.
 */
package com.brivabex.gymrats.app.api.model

data class PlatformSelections(
    val selectionType: SelectionType,
    val activity: PlatformActivity?,
    val category: PlatformCategory?
) {
    /**
     * Returns an empty string when the field picked by the type is null.
     */
    fun display(): String {
        return when (selectionType) {
            SelectionType.ACTIVITIES -> activity?.name ?: ""
            SelectionType.CATEGORIES -> category?.name ?: ""
        }
    }
}
