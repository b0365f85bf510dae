/*
 * Builds CompletedChallengesViewModel for Dagger from four providers: Navigator, GymRatsApi, an
 * Android Context and AppData. Unlike the single completed-challenge factory, it takes no
 * SavedStateHandle. The constructor stores the providers, and get reads each one once and forwards
 * the values to newInstance, which calls the constructor.
 */
package com.brivabex.gymrats.app.domain.challenge.completed;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompletedChallengesViewModel_Factory implements Factory<CompletedChallengesViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppData> appDataProvider;

  /**
   * The order here is navigator, API, Context, then app data, which differs from
   * CompletedChallengeViewModel_Factory. Keep this in mind when copying argument lists between the
   * two.
   */
  public CompletedChallengesViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Context> contextProvider,
      Provider<AppData> appDataProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.contextProvider = contextProvider;
    this.appDataProvider = appDataProvider;
  }

  @Override
  public CompletedChallengesViewModel get() {
    // Returns a new view model on every call; the providers decide whether the dependencies are
    // shared.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), contextProvider.get(), appDataProvider.get());
  }

  public static CompletedChallengesViewModel_Factory create(
      Provider<Navigator> navigatorProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Context> contextProvider, Provider<AppData> appDataProvider) {
    return new CompletedChallengesViewModel_Factory(navigatorProvider, gymRatsApiProvider, contextProvider, appDataProvider);
  }

  public static CompletedChallengesViewModel newInstance(Navigator navigator,
      GymRatsApi gymRatsApi, Context context, AppData appData) {
    return new CompletedChallengesViewModel(navigator, gymRatsApi, context, appData);
  }
}
