/*
 * Backs the challenge-creation step where the user edits which activity types count. On
 * construction it empties the activity-type repository, then fetches the default types off the
 * main thread and, on success, stores them both in `defaults` and in the repository. The screen
 * reads the working list from `activityTypes` and changes it through `updateList`,
 * `onToggleRecommended` and `deleteActivity`. Creating or editing a single type opens the
 * `ModifyActivityType` route, and `next` moves on to the review step.
 */
package com.brivabex.gymrats.app.domain.challenge.create.hustle_rules

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ActivityTypesRepository
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.SortedMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class HustleRulesViewModel @Inject constructor(
  val navigator: Navigator,
  private val gymRatsApi: GymRatsApi,
  @ApplicationContext private val context: Context,
  private val activityTypesRepository: ActivityTypesRepository,
  private val accountSettingsService: AccountSettingsService,
) : ViewModel()
{
	/**
	 * True only while the default-types request is in flight.
	 */
	val loading = MutableStateFlow<Boolean>( false )
	val activityTypes: Flow<SortedMap<String, ActivityType>> = activityTypesRepository.activityTypes
	/**
	 * Stays empty until the fetch succeeds, and holds the fetched list apart from the editable
	 * repository list.
	 */
	val defaults = MutableStateFlow<List<ActivityType>>( emptyList() )

	init
	{
		// Emptying the repository first means this screen starts from an empty list until the
		// defaults arrive, and stays empty if the fetch fails.
		activityTypesRepository.clear()
		setupDefaultState()
	}

	fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

	fun next()
	{
		navigator.navigateTo( Route.CreateChallengeReview )
	}

	fun updateList( list: List<ActivityType> )
	{
		activityTypesRepository.set( list )
	}

	/**
	 * Starting with the recommended rules puts the fetched defaults back; starting from scratch
	 * empties the list.
	 */
	fun onToggleRecommended( startWithRecommended: Boolean, defaults: List<ActivityType> )
	{
		updateList( if( startWithRecommended ) defaults else emptyList() )
	}

	fun modifyActivity( activityType: ActivityType )
	{
		navigator.navigateTo( Route.ModifyActivityType( null, "local", activityType.id ) )
	}

	fun deleteActivity( activityType: ActivityType )
	{
		// The repository is keyed by id, so a type without an id cannot be removed and the call
		// does nothing.
		val key = activityType.id ?: return
		activityTypesRepository.remove( key )
	}

	fun createActivity()
	{
		// Uses the same route as `modifyActivity`, but passes a null id instead of an existing
		// one.
		navigator.navigateTo( Route.ModifyActivityType( null, "local", null ) )
	}

	private fun setupDefaultState()
	{
		loading.value = true
		viewModelScope.launch {
			// The request returns a `Result` instead of throwing, so both outcomes are handled
			// below on the main dispatcher.
			val latestResult = withContext( Dispatchers.IO )
			{
				gymRatsApi.defaultActivityTypes()
			}
			// Reset before the result is checked, so the spinner also stops on failure.
			loading.value = false
			if( latestResult.isSuccess )
			{
				val newList = latestResult.getOrThrow()
				defaults.value = newList
				activityTypesRepository.set( newList )
			}
			// On failure, shows the exception's message, or the generic error title when the
			// message is null.
			latestResult.exceptionOrNull()?.let()
			{
				navigator.showSnackbar( it.message
					?: context.getString( R.string.errorTitle ) )
			}
		}
	}

}
