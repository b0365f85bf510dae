/*
 * Creates ChangeDistanceUnitViewModel for Dagger from two providers, one for the Navigator and one
 * for the AccountSettingsService. get() resolves both providers on each call and hands the values
 * to newInstance, which invokes the constructor. create builds the factory from the same two
 * providers.
 */
package com.brivabex.gymrats.app.domain.settings.distance_unit;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeDistanceUnitViewModel_Factory implements Factory<ChangeDistanceUnitViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public ChangeDistanceUnitViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public ChangeDistanceUnitViewModel get() {
    // Arguments go in constructor order, navigator first. Each call builds a new view model, even
    // if the providers return the same shared objects.
    return newInstance(navigatorProvider.get(), accountSettingsServiceProvider.get());
  }

  public static ChangeDistanceUnitViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new ChangeDistanceUnitViewModel_Factory(navigatorProvider, accountSettingsServiceProvider);
  }

  public static ChangeDistanceUnitViewModel newInstance(Navigator navigator,
      AccountSettingsService accountSettingsService) {
    return new ChangeDistanceUnitViewModel(navigator, accountSettingsService);
  }
}
