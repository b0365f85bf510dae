/*
 * Builds SelectActivityViewModel instances for Dagger from six providers. The constructor or
 * create() only stores the providers. get() then asks each provider for one value and passes the
 * six values to newInstance, which calls the view model's constructor. Nothing is cached here, so
 * every get() call yields a new view model; whether the dependencies inside it are shared depends
 * on the providers.
 */
package com.brivabex.gymrats.app.domain.log_workout.activity_selection;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.EditWorkoutRepo;
import com.brivabex.gymrats.app.repository.LogWorkoutRepo;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectActivityViewModel_Factory implements Factory<SelectActivityViewModel> {
  /**
   * Providers are stored rather than values, so no dependency is resolved until get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LogWorkoutRepo> logWorkoutRepoProvider;

  private final Provider<EditWorkoutRepo> editWorkoutRepoProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public SelectActivityViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LogWorkoutRepo> logWorkoutRepoProvider,
      Provider<EditWorkoutRepo> editWorkoutRepoProvider, Provider<AppData> appDataProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.logWorkoutRepoProvider = logWorkoutRepoProvider;
    this.editWorkoutRepoProvider = editWorkoutRepoProvider;
    this.appDataProvider = appDataProvider;
    this.navigatorProvider = navigatorProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public SelectActivityViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. If one
    // throws, the later providers are not called and no view model is built.
    return newInstance(savedStateHandleProvider.get(), logWorkoutRepoProvider.get(), editWorkoutRepoProvider.get(), appDataProvider.get(), navigatorProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Gives the same object as calling the constructor with the same six providers.
   */
  public static SelectActivityViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LogWorkoutRepo> logWorkoutRepoProvider,
      Provider<EditWorkoutRepo> editWorkoutRepoProvider, Provider<AppData> appDataProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new SelectActivityViewModel_Factory(savedStateHandleProvider, logWorkoutRepoProvider, editWorkoutRepoProvider, appDataProvider, navigatorProvider, accountSettingsServiceProvider);
  }

  /**
   * Takes already resolved values, so a view model can be built without any providers. Each
   * argument is passed straight through, in the same position, to the view model constructor.
   */
  public static SelectActivityViewModel newInstance(SavedStateHandle savedStateHandle,
      LogWorkoutRepo logWorkoutRepo, EditWorkoutRepo editWorkoutRepo, AppData appData,
      Navigator navigator, AccountSettingsService accountSettingsService) {
    return new SelectActivityViewModel(savedStateHandle, logWorkoutRepo, editWorkoutRepo, appData, navigator, accountSettingsService);
  }
}
