package com.brivabex.gymrats.app.domain.profile.calendar

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.api.model.occurredAt
import com.brivabex.gymrats.app.domain.profile.ProfileArgs
import com.brivabex.gymrats.app.domain.workout.WorkoutDetailsRepo
import com.brivabex.gymrats.app.extension.isComplete
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.ranges.IntRange

@HiltViewModel
class CheckInCalendarViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  val navigator: Navigator,
  val appData: AppData,
  val gymRatsApi: GymRatsApi,
  val authRepo: AuthRepo,
  val arbitraryRepo: ArbitraryRepo,
  val accountSettingsService: AccountSettingsService,
  private val workoutDetailsRepo: WorkoutDetailsRepo,
  @ApplicationContext private val context: Context
) : ViewModel() {
  private val profileArgs = ProfileArgs(savedStateHandle)
  private val accountId = profileArgs.accountId
  private val challengeId = profileArgs.challengeId

  var initialScrollIndex = 0
  private set

  private val workoutsByEntry = mutableMapOf<String, List<Workout>>()
  private val stateMutex = Mutex()

  // Workouts grouped by date for the calendar
  val workouts = MutableStateFlow<ResultState<Map<LocalDate, List<Workout>>>>(ResultState.Loading())

  // All months from account creation or challenge start up to the end month, most recent first
  val months: List<YearMonth>

  private val loadedMonths = mutableSetOf<YearMonth>()

  init {
    // Initialize the range of months to display
    val startDate = if (challengeId == null) {
      // Only cached data is read here; without a cached start date the range falls back to the
      // fixed start month below.
      authRepo.currentAccountCache?.cratedAt()
    } else {
      appData.challengeMember(
        challengeId,
        accountId
      ).cacheData?.data()?.cratedAt()
    }

    val foundChallenge = if (challengeId != null) {
      appData.challenge(challengeId).cacheData?.data()
    } else {
      null
    }

    val startMonth: YearMonth
    val endMonth: YearMonth

    if (foundChallenge != null) {
      // A complete challenge stops at its end month; otherwise the calendar runs through the
      // current month.
      if (foundChallenge.isComplete()) {
        startMonth = YearMonth.of(
          /* year = */ foundChallenge.start_date.year,
          /* month = */ foundChallenge.start_date.month
        )
        endMonth = YearMonth.of(
          /* year = */ foundChallenge.end_date.year,
          /* month = */ foundChallenge.end_date.month
        )
      } else {
        startMonth = YearMonth.of(
          /* year = */ foundChallenge.start_date.year,
          /* month = */ foundChallenge.start_date.month
        )
        endMonth = YearMonth.now()
      }
    } else if (startDate != null) {
      startMonth = YearMonth.of(startDate.year, startDate.month)
      endMonth = YearMonth.now()
    } else {
      // Fallback start month when neither a challenge nor a cached start date is available.
      startMonth = YearMonth.of(2019, 1)
      endMonth = YearMonth.now()
    }

    // Generate months list (most recent first)
    val monthsList = mutableListOf<YearMonth>()
    var currentMonth = endMonth
    // Both ends are inclusive; a start three months before now gives four entries, newest first. A
    // start month after the end month gives an empty list, and no month is loaded.
    while (!currentMonth.isBefore(startMonth)) {
      monthsList.add(currentMonth)
      currentMonth = currentMonth.minusMonths(1)
    }
    months = monthsList

    // Load the most recent month first
    months.firstOrNull()?.let { mostRecentMonth ->
      loadMonth(mostRecentMonth)
    }
  }

  /**
   * Loads the visible months that have not been loaded yet.
   */
  fun ensureMonthsLoaded(visibleMonthIndices: IntRange) {
    viewModelScope.launch {
      // This membership check runs outside the lock, so it only filters; the add below decides.
      val indicesToLoad = visibleMonthIndices.mapNotNull { idx ->
        if (idx >= 0 && idx < months.size) {
          val month = months[idx]
          if (month !in loadedMonths) month else null
        } else null
      }

      // Returning early skips taking the mutex when every visible month is already loaded.
      if (indicesToLoad.isEmpty()) return@launch

      // Mark as loading to prevent duplicate requests
      stateMutex.withLock {
        indicesToLoad.forEach { month ->
          if (loadedMonths.add(month)) {
            // add returns false when another launch already claimed the month under the lock, so
            // overlapping scroll updates start at most one load per month from here.
            launch { loadMonth(month) }
          }
        }
      }
    }
  }

  /**
   * Load workouts for a single month.
   * Routes to either member context or account context based on challengeId.
   */
  private fun loadMonth(monthYear: YearMonth) {
    // A non-null challengeId selects the member context; otherwise the account context is used.
    challengeId?.let { challengeId ->
      loadMemberMonth(challengeId, monthYear)
    } ?: loadAccountMonth(monthYear)
  }

  /**
   * Load workouts for a specific month in challenge member context.
   */
  private fun loadMemberMonth(challengeId: String, monthYear: YearMonth) {
    viewModelScope.launch {
      fetchMemberMonth(monthYear, challengeId)
    }
  }

  /**
   * Load workouts for a specific month in account context.
   */
  private fun loadAccountMonth(monthYear: YearMonth) {
    viewModelScope.launch {
      fetchAccountMonth(monthYear)
    }
  }

  /**
   * Fetches the member's workouts of one month in the challenge and merges them into workouts.
   */
  private suspend fun fetchMemberMonth(monthYear: YearMonth, challengeId: String) {
    val result = withContext(Dispatchers.IO) {
      gymRatsApi.getMemberWorkouts(challengeId, accountId, monthYear.atDay(1), monthYear.atEndOfMonth())
    }
    applyMonth(monthYear, result)
  }

  /**
   * Fetches the signed-in account's workouts of one month and merges them into workouts.
   */
  private suspend fun fetchAccountMonth(monthYear: YearMonth) {
    val result = withContext(Dispatchers.IO) {
      gymRatsApi.getAccountWorkouts(monthYear.atDay(1), monthYear.atEndOfMonth())
    }
    applyMonth(monthYear, result)
  }

  /**
   * The account's own check-ins are shown one per entry (gotoWorkout then offers the entry's other
   * workouts); a member's are shown as they are. The month's days replace what was shown for them.
   * A failed month is forgotten, so scrolling back to it loads it again.
   */
  private suspend fun applyMonth(monthYear: YearMonth, result: Result<List<Workout>>) {
    val monthWorkouts = result.getOrNull()
    if (monthWorkouts == null) {
      stateMutex.withLock {
        loadedMonths.remove(monthYear)
        if (workouts.value is ResultState.Loading) {
          workouts.value = ResultState.Failure(result.exceptionOrNull() ?: Exception())
        }
      }
      return
    }

    val isCurrentUser = isCurrentAccount()
    val parsed = ParsedWorkoutData(
      parsedWorkouts = if (isCurrentUser) parseWorkoutsGroupedByEntry(monthWorkouts) else parseWorkouts(monthWorkouts),
      workoutsByEntryUpdates = if (isCurrentUser) {
        monthWorkouts.groupBy { "${it.workout_entry_id}" }
      } else {
        emptyMap()
      },
      isCurrentUser = isCurrentUser
    )

    stateMutex.withLock {
      loadedMonths.add(monthYear)
      if (parsed.isCurrentUser) workoutsByEntry.putAll(parsed.workoutsByEntryUpdates)
      val shown = (workouts.value.data() ?: emptyMap())
        .filterKeys { YearMonth.from(it) != monthYear }
      workouts.value = ResultState.Success(shown + parsed.parsedWorkouts)
    }
  }

  /**
   * Parse workouts and group by workout_entry_id.
   */
  private fun parseWorkoutsGroupedByEntry(workouts: List<Workout>): Map<LocalDate, List<Workout>> {
    // First group by workout_entry_id
    val workoutsByEntry = workouts.groupBy { it.workout_entry_id }
      .mapValues { (_, entryWorkouts) ->
        // Take the earliest workout in each entry
        entryWorkouts.minBy { it.occurredAt() }
      }

    // Then group by date for the calendar display
    return workoutsByEntry.values
      .groupBy { it.occurredAt().toLocalDate() }
  }

  /**
   * Parse workouts without entry grouping (for regular check-ins).
   */
  private fun parseWorkouts(workouts: List<Workout>): Map<LocalDate, List<Workout>> {
    // Each workout lands on the local date of occurredAt, so several workouts can share one day.
    return workouts.groupBy { it.occurredAt().toLocalDate() }
  }

  fun gotoWorkout(workout: Workout) {
    if (isCurrentAccount()) {
      // Entry ids are keyed as strings; an unknown entry yields empty id lists.
      val otherWorkouts = (workoutsByEntry["${workout.workout_entry_id}"] ?: listOf())
        .sortedBy { it.occurredAt() }
      val allIds = otherWorkouts.map { "${it.id}" }

      val allChallengeIds =
        otherWorkouts.mapNotNull { it.challenge_id?.let { challengeId -> "$challengeId" } }
      // allChallengeIds is not deduplicated, so a challenge id is passed only when exactly one
      // workout in the entry has one.
      val challengeId = if (allChallengeIds.size == 1) {
        allChallengeIds.first()
      } else {
        null
      }

      workoutDetailsRepo.setWorkoutIds(allIds)
      workoutDetailsRepo.setChallengeIds(allChallengeIds)
      navigator.navigateTo(
        Route.WorkoutDetails(
          "${workout.id}",
          challengeId,
          "profile"
        )
      )
    } else {
      navigator.navigateTo(Route.WorkoutDetails("${workout.id}", challengeId))
    }
  }

  fun isCurrentAccount(): Boolean {
    // Without a challenge, this screen shows the signed-in account's own profile.
    return challengeId == null
  }

  /**
   * Data class for parsed workout results
   */
  private data class ParsedWorkoutData(
    val parsedWorkouts: Map<LocalDate, List<Workout>>,
    val workoutsByEntryUpdates: Map<String, List<Workout>>,
    val isCurrentUser: Boolean
  )
}
