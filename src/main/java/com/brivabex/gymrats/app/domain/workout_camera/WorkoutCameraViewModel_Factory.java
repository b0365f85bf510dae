/*
 * Builds WorkoutCameraViewModel instances for Dagger by drawing a LogWorkoutRepo, AppData,
 * ArbitraryRepo and Navigator from four providers held in final fields. The static create method
 * only wraps the providers in a factory. get resolves each provider and hands the four results to
 * newInstance. newInstance calls the view model constructor directly, so code that already holds
 * the four dependencies can build one without any providers.
 */
package com.brivabex.gymrats.app.domain.workout_camera;

import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.repository.LogWorkoutRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutCameraViewModel_Factory implements Factory<WorkoutCameraViewModel> {
  private final Provider<LogWorkoutRepo> logWorkoutRepoProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<Navigator> navigatorProvider;

  public WorkoutCameraViewModel_Factory(Provider<LogWorkoutRepo> logWorkoutRepoProvider,
      Provider<AppData> appDataProvider, Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<Navigator> navigatorProvider) {
    this.logWorkoutRepoProvider = logWorkoutRepoProvider;
    this.appDataProvider = appDataProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public WorkoutCameraViewModel get() {
    // The providers are resolved in constructor-argument order on every call, so each get returns
    // a new view model. Whether the four dependencies are shared between those view models depends
    // on how the providers passed to create are scoped.
    return newInstance(logWorkoutRepoProvider.get(), appDataProvider.get(), arbitraryRepoProvider.get(), navigatorProvider.get());
  }

  public static WorkoutCameraViewModel_Factory create(
      Provider<LogWorkoutRepo> logWorkoutRepoProvider, Provider<AppData> appDataProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider, Provider<Navigator> navigatorProvider) {
    return new WorkoutCameraViewModel_Factory(logWorkoutRepoProvider, appDataProvider, arbitraryRepoProvider, navigatorProvider);
  }

  public static WorkoutCameraViewModel newInstance(LogWorkoutRepo logWorkoutRepo, AppData appData,
      ArbitraryRepo arbitraryRepo, Navigator navigator) {
    return new WorkoutCameraViewModel(logWorkoutRepo, appData, arbitraryRepo, navigator);
  }
}
