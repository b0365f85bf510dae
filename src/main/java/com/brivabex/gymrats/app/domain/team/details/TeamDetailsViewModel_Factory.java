/*
 * Builds TeamDetailsViewModel objects for the Dagger graph from six injected providers. The graph
 * calls create once with the providers, and each get() pulls one value from every provider and
 * passes them, in constructor order, to newInstance. The providers themselves are kept, not their
 * values, so each get() asks them again rather than reusing earlier results. Whether that yields
 * fresh objects or shared ones depends on how each binding is scoped elsewhere in the graph.
 */
package com.brivabex.gymrats.app.domain.team.details;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamDetailsViewModel_Factory implements Factory<TeamDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  /**
   * Only stores the providers and resolves nothing, so a binding that cannot be satisfied fails
   * when get() runs, not here.
   */
  public TeamDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AppData> appDataProvider,
      Provider<Navigator> navigatorProvider, Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.appDataProvider = appDataProvider;
    this.navigatorProvider = navigatorProvider;
    this.contextProvider = contextProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public TeamDetailsViewModel get() {
    // Providers are read left to right in the same order as newInstance's parameters; because all
    // six types differ, passing them in the wrong order would not compile.
    return newInstance(savedStateHandleProvider.get(), gymRatsApiProvider.get(), appDataProvider.get(), navigatorProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  public static TeamDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AppData> appDataProvider,
      Provider<Navigator> navigatorProvider, Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new TeamDetailsViewModel_Factory(savedStateHandleProvider, gymRatsApiProvider, appDataProvider, navigatorProvider, contextProvider, accountSettingsServiceProvider);
  }

  /**
   * Static so code that already holds the six values can build the view model without a factory
   * object.
   */
  public static TeamDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      GymRatsApi gymRatsApi, AppData appData, Navigator navigator, Context context,
      AccountSettingsService accountSettingsService) {
    return new TeamDetailsViewModel(savedStateHandle, gymRatsApi, appData, navigator, context, accountSettingsService);
  }
}
