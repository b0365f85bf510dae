/*
 * Builds WelcomeViewModel for Dagger from a single Navigator provider: get reads the provider and
 * hands the navigator to newInstance, which calls the constructor.
 */
package com.brivabex.gymrats.app.domain.auth.welcome;

import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<Navigator> navigatorProvider;

  public WelcomeViewModel_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // Each call builds a new view model, and the navigator is fetched at this moment rather than
    // when the factory was made.
    return newInstance(navigatorProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider<Navigator> navigatorProvider) {
    return new WelcomeViewModel_Factory(navigatorProvider);
  }

  public static WelcomeViewModel newInstance(Navigator navigator) {
    return new WelcomeViewModel(navigator);
  }
}
