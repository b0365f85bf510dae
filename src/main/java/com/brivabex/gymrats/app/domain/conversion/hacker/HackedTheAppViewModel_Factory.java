/*
 * Produces HackedTheAppViewModel for the dependency graph. It holds one provider for the navigator
 * and one for the account settings service, resolves both only when get is called, and hands the
 * results to newInstance. newInstance calls the constructor every time, so repeated get calls give
 * distinct view models.
 */
package com.brivabex.gymrats.app.domain.conversion.hacker;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HackedTheAppViewModel_Factory implements Factory<HackedTheAppViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public HackedTheAppViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public HackedTheAppViewModel get() {
    return newInstance(navigatorProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get runs.
   */
  public static HackedTheAppViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new HackedTheAppViewModel_Factory(navigatorProvider, accountSettingsServiceProvider);
  }

  /**
   * Usable on its own when the navigator and the service are already at hand.
   */
  public static HackedTheAppViewModel newInstance(Navigator navigator,
      AccountSettingsService accountSettingsService) {
    return new HackedTheAppViewModel(navigator, accountSettingsService);
  }
}
