/*
 * Builds EditWorkoutViewModel instances by holding one Provider per constructor dependency and
 * resolving all of them each time get() runs. Both get() and the static newInstance end in the
 * same constructor call, so their argument order must match the view model's constructor exactly.
 * create() wires the providers in, and the factory holds no other state.
 */
package com.brivabex.gymrats.app.domain.edit_workout;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.repository.EditWorkoutRepo;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditWorkoutViewModel_Factory implements Factory<EditWorkoutViewModel> {
  /**
   * The providers are stored unresolved, so dependencies are looked up on each get() call rather
   * than when the factory is built. Whether a lookup returns a shared or a fresh object depends on
   * how that provider was bound.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<EditWorkoutRepo> editWorkoutRepoProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public EditWorkoutViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EditWorkoutRepo> editWorkoutRepoProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.editWorkoutRepoProvider = editWorkoutRepoProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.contextProvider = contextProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public EditWorkoutViewModel get() {
    // Each call resolves all eight providers in declaration order and constructs a new view model.
    // If any provider throws, no instance is created and the exception propagates.
    return newInstance(savedStateHandleProvider.get(), editWorkoutRepoProvider.get(), navigatorProvider.get(), appDataProvider.get(), arbitraryRepoProvider.get(), gymRatsApiProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor with no caching: two calls with the same providers yield
   * two independent factories.
   */
  public static EditWorkoutViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EditWorkoutRepo> editWorkoutRepoProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new EditWorkoutViewModel_Factory(savedStateHandleProvider, editWorkoutRepoProvider, navigatorProvider, appDataProvider, arbitraryRepoProvider, gymRatsApiProvider, contextProvider, accountSettingsServiceProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without providers.
   * get() relies on this parameter order, from savedStateHandle first to accountSettingsService
   * last.
   */
  public static EditWorkoutViewModel newInstance(SavedStateHandle savedStateHandle,
      EditWorkoutRepo editWorkoutRepo, Navigator navigator, AppData appData,
      ArbitraryRepo arbitraryRepo, GymRatsApi gymRatsApi, Context context,
      AccountSettingsService accountSettingsService) {
    return new EditWorkoutViewModel(savedStateHandle, editWorkoutRepo, navigator, appData, arbitraryRepo, gymRatsApi, context, accountSettingsService);
  }
}
