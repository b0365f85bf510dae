/*
 * Builds WorkoutConversionConfirmationViewModel instances for Dagger from providers of a
 * Navigator, an ArbitraryRepo and an AccountSettingsService. The providers are stored once at
 * construction. Each get resolves all three and passes them to newInstance, which calls the view
 * model constructor in that same order. create is the static way to build the factory from
 * providers.
 */
package com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutConversionConfirmationViewModel_Factory implements Factory<WorkoutConversionConfirmationViewModel> {
  /**
   * Kept as providers rather than resolved values, so nothing is fetched until get runs.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public WorkoutConversionConfirmationViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public WorkoutConversionConfirmationViewModel get() {
    // The argument order must match the view model constructor. Because the three parameter types
    // differ, a wrong order fails to compile rather than silently mixing values.
    return newInstance(navigatorProvider.get(), arbitraryRepoProvider.get(), accountSettingsServiceProvider.get());
  }

  public static WorkoutConversionConfirmationViewModel_Factory create(
      Provider<Navigator> navigatorProvider, Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new WorkoutConversionConfirmationViewModel_Factory(navigatorProvider, arbitraryRepoProvider, accountSettingsServiceProvider);
  }

  public static WorkoutConversionConfirmationViewModel newInstance(Navigator navigator,
      ArbitraryRepo arbitraryRepo, AccountSettingsService accountSettingsService) {
    return new WorkoutConversionConfirmationViewModel(navigator, arbitraryRepo, accountSettingsService);
  }
}
