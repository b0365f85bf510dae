/*
 * Builds a SignInViewModel from five dependencies: a Navigator, the AuthRepo, the API client, the
 * AccountSettingsService and a Context. The factory stores one provider per dependency, and on
 * every call get() resolves all five in that order before handing them to newInstance, which calls
 * the constructor directly. create wraps providers into a new factory without resolving any of
 * them, so the dependencies are built only when get() runs.
 */
package com.brivabex.gymrats.app.domain.auth.signin;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  private final Provider<Context> contextProvider;

  public SignInViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider,
      Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.authRepoProvider = authRepoProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignInViewModel get() {
    // Argument order here follows the constructor's parameter order; a new SignInViewModel is
    // constructed on every call, with no caching in this factory.
    return newInstance(navigatorProvider.get(), authRepoProvider.get(), gymRatsApiProvider.get(), accountSettingsServiceProvider.get(), contextProvider.get());
  }

  public static SignInViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider,
      Provider<Context> contextProvider) {
    return new SignInViewModel_Factory(navigatorProvider, authRepoProvider, gymRatsApiProvider, accountSettingsServiceProvider, contextProvider);
  }

  public static SignInViewModel newInstance(Navigator navigator, AuthRepo authRepo,
      GymRatsApi gymRatsApi, AccountSettingsService accountSettingsService, Context context) {
    // No null check is needed, because the result comes straight from a constructor.
    return new SignInViewModel(navigator, authRepo, gymRatsApi, accountSettingsService, context);
  }
}
