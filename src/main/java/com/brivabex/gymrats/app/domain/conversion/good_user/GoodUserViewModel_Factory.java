/*
 * Supplies GoodUserViewModel to the dependency graph from a navigator provider and an account
 * settings service provider. The providers are kept as given and resolved only in get. Each call
 * fetches both again and constructs a new view model through newInstance, so no instance is shared
 * between requests.
 */
package com.brivabex.gymrats.app.domain.conversion.good_user;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodUserViewModel_Factory implements Factory<GoodUserViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public GoodUserViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  /**
   * The navigator is resolved before the account settings service, in the order newInstance takes
   * them.
   */
  @Override
  public GoodUserViewModel get() {
    return newInstance(navigatorProvider.get(), accountSettingsServiceProvider.get());
  }

  public static GoodUserViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new GoodUserViewModel_Factory(navigatorProvider, accountSettingsServiceProvider);
  }

  /**
   * Constructs the view model directly from values that are already resolved, bypassing the
   * providers.
   */
  public static GoodUserViewModel newInstance(Navigator navigator,
      AccountSettingsService accountSettingsService) {
    return new GoodUserViewModel(navigator, accountSettingsService);
  }
}
