/*
 * Builds NoChallengesViewModel, whose only dependency is a Navigator. get() asks the stored
 * Provider for one on each call and hands it to newInstance, which calls the constructor.
 */
package com.brivabex.gymrats.app.domain.challenge.empty;

import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoChallengesViewModel_Factory implements Factory<NoChallengesViewModel> {
  private final Provider<Navigator> navigatorProvider;

  public NoChallengesViewModel_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NoChallengesViewModel get() {
    // The provider is looked up afresh on every call; this factory caches nothing.
    return newInstance(navigatorProvider.get());
  }

  public static NoChallengesViewModel_Factory create(Provider<Navigator> navigatorProvider) {
    return new NoChallengesViewModel_Factory(navigatorProvider);
  }

  public static NoChallengesViewModel newInstance(Navigator navigator) {
    return new NoChallengesViewModel(navigator);
  }
}
