/*
 * Builds MemberRankingsViewModel instances for Dagger. Six providers are stored when the factory
 * is constructed, and each get() call pulls one value from every provider and hands them to the
 * view model constructor through newInstance. The static create method is how a component obtains
 * the factory. newInstance lets code that already holds all six dependencies build the view model
 * without providers. The factory keeps no state of its own beyond these final provider references.
 */
package com.brivabex.gymrats.app.domain.rankings.member;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberRankingsViewModel_Factory implements Factory<MemberRankingsViewModel> {
  /**
   * Providers are stored instead of resolved values, so each get() asks the component for its
   * dependencies at that moment, and whatever scoping each binding has applies per call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public MemberRankingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public MemberRankingsViewModel get() {
    // newInstance passes its arguments by position, so this order must match the
    // MemberRankingsViewModel constructor: saved state, app data, navigator, API, context,
    // settings service. Each call builds a new view model.
    return newInstance(savedStateHandleProvider.get(), appDataProvider.get(), navigatorProvider.get(), gymRatsApiProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  public static MemberRankingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<AppData> appDataProvider,
      Provider<Navigator> navigatorProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    // Only wraps the providers. Nothing is resolved until get() runs, so a failing binding shows
    // up on first use and not here.
    return new MemberRankingsViewModel_Factory(savedStateHandleProvider, appDataProvider, navigatorProvider, gymRatsApiProvider, contextProvider, accountSettingsServiceProvider);
  }

  public static MemberRankingsViewModel newInstance(SavedStateHandle savedStateHandle,
      AppData appData, Navigator navigator, GymRatsApi gymRatsApi, Context context,
      AccountSettingsService accountSettingsService) {
    return new MemberRankingsViewModel(savedStateHandle, appData, navigator, gymRatsApi, context, accountSettingsService);
  }
}
