/*
 * Builds ChangeNameViewModel instances for Dagger by holding one provider for each of the four
 * constructor dependencies. Each get() call asks every provider for a value and passes the
 * results, in constructor order, to newInstance. create wires the providers into a new factory.
 * newInstance builds the view model from values that are already resolved, with no providers
 * involved.
 */
package com.brivabex.gymrats.app.domain.settings.change_name;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field stays final and is set once in the constructor, so a factory always draws from the
 * same four providers for its whole lifetime.
 */
public final class ChangeNameViewModel_Factory implements Factory<ChangeNameViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  public ChangeNameViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChangeNameViewModel get() {
    // Providers are queried here rather than in the constructor, so every get() resolves its
    // dependencies anew according to how each provider is bound.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get());
  }

  public static ChangeNameViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    return new ChangeNameViewModel_Factory(navigatorProvider, gymRatsApiProvider, authRepoProvider, contextProvider);
  }

  /**
   * The argument order matches ChangeNameViewModel's constructor exactly.
   */
  public static ChangeNameViewModel newInstance(Navigator navigator, GymRatsApi gymRatsApi,
      AuthRepo authRepo, Context context) {
    return new ChangeNameViewModel(navigator, gymRatsApi, authRepo, context);
  }
}
