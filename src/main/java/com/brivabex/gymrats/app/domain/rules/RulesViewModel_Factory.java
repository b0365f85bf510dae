/*
 * Builds RulesViewModel instances for Dagger from six providers captured at construction. Each
 * get() resolves all six and passes them to newInstance, which calls the RulesViewModel
 * constructor. Here the API provider comes before the navigator, unlike the two rankings
 * factories, so arguments must not be copied over between them. create builds the factory for a
 * component, and newInstance serves callers that already hold every dependency.
 */
package com.brivabex.gymrats.app.domain.rules;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RulesViewModel_Factory implements Factory<RulesViewModel> {
  /**
   * Providers are kept so that every get() fetches fresh references from the component, following
   * each binding's scope.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public RulesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Navigator> navigatorProvider, Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.contextProvider = contextProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public RulesViewModel get() {
    // The order is saved state, app data, API, navigator, context, settings service. It must match
    // RulesViewModel's constructor parameters one for one.
    return newInstance(savedStateHandleProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), navigatorProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  public static RulesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Navigator> navigatorProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    // Stores the providers without calling them, so failures in their bindings surface only when
    // get() runs.
    return new RulesViewModel_Factory(savedStateHandleProvider, appDataProvider, gymRatsApiProvider, navigatorProvider, contextProvider, accountSettingsServiceProvider);
  }

  public static RulesViewModel newInstance(SavedStateHandle savedStateHandle, AppData appData,
      GymRatsApi gymRatsApi, Navigator navigator, Context context,
      AccountSettingsService accountSettingsService) {
    return new RulesViewModel(savedStateHandle, appData, gymRatsApi, navigator, context, accountSettingsService);
  }
}
