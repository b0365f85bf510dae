/*
 * Creates ActivityProofViewModel objects for dependency injection from one held Navigator
 * provider; create wraps a provider, and newInstance builds directly from a Navigator already in
 * hand.
 */
package com.brivabex.gymrats.app.domain.rules.activity_proof;

import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityProofViewModel_Factory implements Factory<ActivityProofViewModel> {
  private final Provider<Navigator> navigatorProvider;

  public ActivityProofViewModel_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ActivityProofViewModel get() {
    // Asks the provider again on every call, so whether view models share one Navigator depends on
    // how that provider is scoped.
    return newInstance(navigatorProvider.get());
  }

  public static ActivityProofViewModel_Factory create(Provider<Navigator> navigatorProvider) {
    return new ActivityProofViewModel_Factory(navigatorProvider);
  }

  public static ActivityProofViewModel newInstance(Navigator navigator) {
    return new ActivityProofViewModel(navigator);
  }
}
