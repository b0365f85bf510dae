/*
 * updateAll redraws every placed instance of the widget, not just one; the call suspends, so it
 * must run from a coroutine.
 */
package com.brivabex.gymrats.app.domain.workout

import android.content.Context
import androidx.glance.appwidget.updateAll
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.domain.widget.RatWidget

/**
 * Once workouts have loaded, the home-screen widget redraws, so it shows the latest photo as well.
 * A failed load leaves it alone.
 */
suspend fun fetchWorkoutsFinished(result: Result<List<Workout>>, context: Context) {
    if (result.isSuccess) {
        RatWidget().updateAll(context)
    }
}
