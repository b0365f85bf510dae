/*
 * Keeps the activity types of a challenge being built in a StateFlow keyed by id. Each change
 * makes a fresh sorted map, and sendIt reads the current values out.
 */
package com.brivabex.gymrats.app.repository

import com.brivabex.gymrats.app.api.model.ActivityType
import java.util.SortedMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The hustle-point activity types of a challenge that is being created, kept by id until the
 * review screen sends them with the new challenge.
 */
class ActivityTypesRepository {
    /**
     * Keys sort as text, so id "10" comes before "9".
     */
    private val mutableActivityTypes = MutableStateFlow<SortedMap<String, ActivityType>>(sortedMapOf())

    /**
     * Every change emits a new map, because StateFlow skips values equal to the current one.
     */
    val activityTypes: StateFlow<SortedMap<String, ActivityType>> = mutableActivityTypes

    /**
     * Replaces the whole list. Activity types without an id are left out, as they have no key.
     */
    fun set(list: List<ActivityType>) {
        val map = sortedMapOf<String, ActivityType>()
        // When two types share an id, the later one is kept.
        list.forEach { activityType -> activityType.id?.let { map[it] = activityType } }
        mutableActivityTypes.value = map
    }

    fun remove(key: String) {
        // A copy is changed rather than the current map, so collectors holding the current map
        // never see it change under them. Removing an absent key yields an equal map, which the
        // StateFlow does not emit.
        val map = sortedMapOf<String, ActivityType>()
        map.putAll(mutableActivityTypes.value)
        map.remove(key)
        mutableActivityTypes.value = map
    }

    fun clear() {
        mutableActivityTypes.value = sortedMapOf()
    }

    /**
     * The activity types to send with the new challenge, in key order.
     */
    fun sendIt(): List<ActivityType> = mutableActivityTypes.value.values.toList()
}
