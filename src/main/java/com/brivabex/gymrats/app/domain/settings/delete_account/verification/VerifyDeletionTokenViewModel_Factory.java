/*
 * Builds VerifyDeletionTokenViewModel instances for Dagger from four providers held in final
 * fields: a Navigator, the GymRatsApi client, the AuthRepo and an Android Context. get() pulls one
 * value from each provider at call time and passes them to newInstance, which calls the view
 * model's constructor. create is a static way to build the factory with the same four providers.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.verification;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyDeletionTokenViewModel_Factory implements Factory<VerifyDeletionTokenViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  public VerifyDeletionTokenViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VerifyDeletionTokenViewModel get() {
    // Every provider is asked again on each call, so whether two view models share a dependency
    // depends on how that provider is scoped. The view model itself is always a new object,
    // because newInstance calls its constructor.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get());
  }

  public static VerifyDeletionTokenViewModel_Factory create(
      Provider<Navigator> navigatorProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider) {
    return new VerifyDeletionTokenViewModel_Factory(navigatorProvider, gymRatsApiProvider, authRepoProvider, contextProvider);
  }

  public static VerifyDeletionTokenViewModel newInstance(Navigator navigator,
      GymRatsApi gymRatsApi, AuthRepo authRepo, Context context) {
    return new VerifyDeletionTokenViewModel(navigator, gymRatsApi, authRepo, context);
  }
}
