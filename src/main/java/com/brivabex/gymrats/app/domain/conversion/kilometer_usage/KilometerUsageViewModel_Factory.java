/*
 * Creates KilometerUsageViewModel from a single navigator provider. The constructor and create
 * only store the provider. get resolves it on every call and builds a new view model through
 * newInstance, so nothing is cached here.
 */
package com.brivabex.gymrats.app.domain.conversion.kilometer_usage;

import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KilometerUsageViewModel_Factory implements Factory<KilometerUsageViewModel> {
  private final Provider<Navigator> navigatorProvider;

  public KilometerUsageViewModel_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public KilometerUsageViewModel get() {
    return newInstance(navigatorProvider.get());
  }

  public static KilometerUsageViewModel_Factory create(Provider<Navigator> navigatorProvider) {
    return new KilometerUsageViewModel_Factory(navigatorProvider);
  }

  /**
   * Lets callers skip the provider when they already hold a navigator.
   */
  public static KilometerUsageViewModel newInstance(Navigator navigator) {
    return new KilometerUsageViewModel(navigator);
  }
}
