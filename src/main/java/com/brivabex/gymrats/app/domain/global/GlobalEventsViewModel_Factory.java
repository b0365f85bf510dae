/*
 * Creates GlobalEventsViewModel objects from a GlobalEventPublishers provider and a
 * GoogleAuthService provider. The constructor stores both providers, and get() resolves them per
 * call and passes them to newInstance, which calls the view model's constructor. create() is a
 * static equivalent of the constructor.
 */
package com.brivabex.gymrats.app.domain.global;

import com.brivabex.gymrats.app.service.GoogleAuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalEventsViewModel_Factory implements Factory<GlobalEventsViewModel> {
  private final Provider<GlobalEventPublishers> globalEventPublishersProvider;

  private final Provider<GoogleAuthService> googleAuthServiceProvider;

  public GlobalEventsViewModel_Factory(
      Provider<GlobalEventPublishers> globalEventPublishersProvider,
      Provider<GoogleAuthService> googleAuthServiceProvider) {
    this.globalEventPublishersProvider = globalEventPublishersProvider;
    this.googleAuthServiceProvider = googleAuthServiceProvider;
  }

  @Override
  public GlobalEventsViewModel get() {
    // Publishers are requested before the auth service, matching the constructor's order; each
    // call yields a new view model.
    return newInstance(globalEventPublishersProvider.get(), googleAuthServiceProvider.get());
  }

  public static GlobalEventsViewModel_Factory create(
      Provider<GlobalEventPublishers> globalEventPublishersProvider,
      Provider<GoogleAuthService> googleAuthServiceProvider) {
    return new GlobalEventsViewModel_Factory(globalEventPublishersProvider, googleAuthServiceProvider);
  }

  public static GlobalEventsViewModel newInstance(GlobalEventPublishers globalEventPublishers,
      GoogleAuthService googleAuthService) {
    // Callers that already hold both dependencies can build a view model here without going
    // through providers.
    return new GlobalEventsViewModel(globalEventPublishers, googleAuthService);
  }
}
