/*
 * Builds WorkoutConversionSelectionViewModel instances for Dagger from three injected providers.
 * The constructor or create only stores the providers. Each get call then pulls one value from
 * every provider, in navigator, API, repository order, and hands them to newInstance, which calls
 * the view model constructor. A caller that already holds the three dependencies can call
 * newInstance directly.
 */
package com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutConversionSelectionViewModel_Factory implements Factory<WorkoutConversionSelectionViewModel> {
  /**
   * Stored unresolved, so no dependency is fetched until get runs.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  public WorkoutConversionSelectionViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<ArbitraryRepo> arbitraryRepoProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
  }

  @Override
  public WorkoutConversionSelectionViewModel get() {
    // The providers are asked on every call, and newInstance always uses new, so each get returns
    // a fresh view model. Whether the dependencies inside it are shared depends on how each
    // binding is scoped.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), arbitraryRepoProvider.get());
  }

  public static WorkoutConversionSelectionViewModel_Factory create(
      Provider<Navigator> navigatorProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider) {
    return new WorkoutConversionSelectionViewModel_Factory(navigatorProvider, gymRatsApiProvider, arbitraryRepoProvider);
  }

  public static WorkoutConversionSelectionViewModel newInstance(Navigator navigator,
      GymRatsApi gymRatsApi, ArbitraryRepo arbitraryRepo) {
    return new WorkoutConversionSelectionViewModel(navigator, gymRatsApi, arbitraryRepo);
  }
}
