/*
 * Creates DrawerIconViewModel objects from a single AuthRepo provider, which is stored unresolved
 * and queried once per get() call.
 */
package com.brivabex.gymrats.app.domain.drawer;

import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerIconViewModel_Factory implements Factory<DrawerIconViewModel> {
  private final Provider<AuthRepo> authRepoProvider;

  public DrawerIconViewModel_Factory(Provider<AuthRepo> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public DrawerIconViewModel get() {
    // Each call builds a new view model; the AuthRepo it receives is whatever the provider returns
    // at that moment.
    return newInstance(authRepoProvider.get());
  }

  public static DrawerIconViewModel_Factory create(Provider<AuthRepo> authRepoProvider) {
    return new DrawerIconViewModel_Factory(authRepoProvider);
  }

  public static DrawerIconViewModel newInstance(AuthRepo authRepo) {
    return new DrawerIconViewModel(authRepo);
  }
}
