/*
 * Builds TeamRankingsViewModel instances for Dagger, with the same dependency set as the member
 * rankings factory. The constructor stores six providers. Each get() resolves one value from every
 * provider and forwards them to newInstance, which calls the view model constructor. A component
 * normally obtains the factory through create, while newInstance serves code that already has the
 * dependencies in hand.
 */
package com.brivabex.gymrats.app.domain.rankings.team;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamRankingsViewModel_Factory implements Factory<TeamRankingsViewModel> {
  /**
   * Storing providers means the dependencies are looked up again on every get(), so each view
   * model receives whatever instance its binding's scope yields at that time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public TeamRankingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppData> appDataProvider, Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appDataProvider = appDataProvider;
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.contextProvider = contextProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public TeamRankingsViewModel get() {
    // The arguments are positional. Their order, saved state, app data, navigator, API, context,
    // settings service, has to match the TeamRankingsViewModel constructor exactly, or the call
    // will not compile.
    return newInstance(savedStateHandleProvider.get(), appDataProvider.get(), navigatorProvider.get(), gymRatsApiProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  public static TeamRankingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<AppData> appDataProvider,
      Provider<Navigator> navigatorProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    // No provider is called here. Resolution is deferred until get(), so a broken binding fails at
    // first use and not when the factory is built.
    return new TeamRankingsViewModel_Factory(savedStateHandleProvider, appDataProvider, navigatorProvider, gymRatsApiProvider, contextProvider, accountSettingsServiceProvider);
  }

  public static TeamRankingsViewModel newInstance(SavedStateHandle savedStateHandle,
      AppData appData, Navigator navigator, GymRatsApi gymRatsApi, Context context,
      AccountSettingsService accountSettingsService) {
    return new TeamRankingsViewModel(savedStateHandle, appData, navigator, gymRatsApi, context, accountSettingsService);
  }
}
