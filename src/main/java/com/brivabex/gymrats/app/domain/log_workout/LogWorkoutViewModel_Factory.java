/*
 * Builds LogWorkoutViewModel instances from six Providers, resolving all of them on every get()
 * call. Unlike the other view model factories, it takes no SavedStateHandle, so the constructor
 * begins with logWorkoutRepo. get() and newInstance share one constructor call whose argument
 * order must match the view model. create() wires the providers in.
 */
package com.brivabex.gymrats.app.domain.log_workout;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.LogWorkoutRepo;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogWorkoutViewModel_Factory implements Factory<LogWorkoutViewModel> {
  /**
   * Stored unresolved; each get() looks every dependency up again.
   */
  private final Provider<LogWorkoutRepo> logWorkoutRepoProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public LogWorkoutViewModel_Factory(Provider<LogWorkoutRepo> logWorkoutRepoProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.logWorkoutRepoProvider = logWorkoutRepoProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.contextProvider = contextProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public LogWorkoutViewModel get() {
    // Resolves the six providers in declaration order and always constructs a new view model. An
    // exception from any provider stops construction.
    return newInstance(logWorkoutRepoProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  public static LogWorkoutViewModel_Factory create(
      Provider<LogWorkoutRepo> logWorkoutRepoProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    // Equivalent to the constructor; no instance is cached between calls.
    return new LogWorkoutViewModel_Factory(logWorkoutRepoProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, contextProvider, accountSettingsServiceProvider);
  }

  /**
   * Builds the view model directly from resolved values in the same order get() passes them,
   * logWorkoutRepo first and accountSettingsService last.
   */
  public static LogWorkoutViewModel newInstance(LogWorkoutRepo logWorkoutRepo, Navigator navigator,
      AppData appData, GymRatsApi gymRatsApi, Context context,
      AccountSettingsService accountSettingsService) {
    return new LogWorkoutViewModel(logWorkoutRepo, navigator, appData, gymRatsApi, context, accountSettingsService);
  }
}
