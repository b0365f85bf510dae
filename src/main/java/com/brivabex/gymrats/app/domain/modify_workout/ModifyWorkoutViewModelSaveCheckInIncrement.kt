/*
 * Increments the stored check-in count through the data store manager on each call.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import com.brivabex.gymrats.app.service.DataStoreManager

internal class ModifyWorkoutViewModelSaveCheckInIncrement(private val dataStoreManager: DataStoreManager) {
    suspend operator fun invoke() {
        dataStoreManager.incrementCheckInCount()
    }
}
