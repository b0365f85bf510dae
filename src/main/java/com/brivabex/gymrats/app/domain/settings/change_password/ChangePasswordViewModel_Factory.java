/*
 * Builds ChangePasswordViewModel instances for Dagger by holding one provider for each of the four
 * constructor dependencies. Each get() call resolves all four providers and hands the values, in
 * constructor order, to newInstance. create wires the providers into a new factory. newInstance
 * builds the view model directly from values that are already resolved.
 */
package com.brivabex.gymrats.app.domain.settings.change_password;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each provider field is final and set once, so every instance produced by this factory draws on
 * the same four sources.
 */
public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  public ChangePasswordViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Providers are resolved lazily at this point, so every get() call may receive fresh or scoped
    // instances, depending on each provider's binding.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    return new ChangePasswordViewModel_Factory(navigatorProvider, gymRatsApiProvider, authRepoProvider, contextProvider);
  }

  /**
   * The argument order must stay aligned with ChangePasswordViewModel's constructor.
   */
  public static ChangePasswordViewModel newInstance(Navigator navigator, GymRatsApi gymRatsApi,
      AuthRepo authRepo, Context context) {
    return new ChangePasswordViewModel(navigator, gymRatsApi, authRepo, context);
  }
}
