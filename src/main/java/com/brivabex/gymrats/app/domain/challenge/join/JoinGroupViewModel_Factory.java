/*
 * Builds JoinGroupViewModel from a Navigator, the API client, AppData and an Android Context. Each
 * get() resolves all four Providers in one pass and passes the values to newInstance, which calls
 * the constructor in the same order.
 */
package com.brivabex.gymrats.app.domain.challenge.join;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinGroupViewModel_Factory implements Factory<JoinGroupViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AppData> appDataProvider;

  /**
   * Which Context arrives here is decided by the binding behind this provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  public JoinGroupViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AppData> appDataProvider,
      Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.appDataProvider = appDataProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public JoinGroupViewModel get() {
    // Providers are read left to right, so a provider that fails stops construction before the
    // later ones are asked.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), appDataProvider.get(), contextProvider.get());
  }

  public static JoinGroupViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AppData> appDataProvider,
      Provider<Context> contextProvider) {
    return new JoinGroupViewModel_Factory(navigatorProvider, gymRatsApiProvider, appDataProvider, contextProvider);
  }

  public static JoinGroupViewModel newInstance(Navigator navigator, GymRatsApi gymRatsApi,
      AppData appData, Context context) {
    return new JoinGroupViewModel(navigator, gymRatsApi, appData, context);
  }
}
