/*
 * Builds PushNotificationsViewModel instances for Dagger from four providers: a Navigator, the
 * GymRatsApi client, the AuthRepo and an Android Context. get() reads each provider when it is
 * called, not when the factory is built, and forwards the values to newInstance, which calls the
 * constructor. create builds the factory from the same providers.
 */
package com.brivabex.gymrats.app.domain.settings.push_notifications;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotificationsViewModel_Factory implements Factory<PushNotificationsViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  public PushNotificationsViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushNotificationsViewModel get() {
    // The order of the values must match newInstance's parameter list: navigator, API, auth repo,
    // then context. Each call produces a new view model, while the providers decide whether their
    // values are shared.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get());
  }

  public static PushNotificationsViewModel_Factory create(
      Provider<Navigator> navigatorProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider) {
    return new PushNotificationsViewModel_Factory(navigatorProvider, gymRatsApiProvider, authRepoProvider, contextProvider);
  }

  public static PushNotificationsViewModel newInstance(Navigator navigator, GymRatsApi gymRatsApi,
      AuthRepo authRepo, Context context) {
    return new PushNotificationsViewModel(navigator, gymRatsApi, authRepo, context);
  }
}
