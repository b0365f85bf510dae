/*
 * Builds ModifyTeamViewModel objects for the Dagger graph from six providers. The graph calls
 * create once with the providers, and every get() resolves each provider and passes the values to
 * newInstance, which calls the constructor. The parameter order here is saved state, Navigator,
 * AppData, GymRatsApi, AuthRepo and then Context. That order differs from
 * TeamDetailsViewModel_Factory, so neither factory's argument list can be copied into the other.
 */
package com.brivabex.gymrats.app.domain.team.modify;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyTeamViewModel_Factory implements Factory<ModifyTeamViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  /**
   * Keeps the providers unresolved; any failure to build a dependency appears only when get() asks
   * for it.
   */
  public ModifyTeamViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ModifyTeamViewModel get() {
    // Values are pulled in constructor parameter order; the six types are distinct, so a
    // misordered argument is caught at compile time.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get());
  }

  public static ModifyTeamViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider) {
    return new ModifyTeamViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, authRepoProvider, contextProvider);
  }

  /**
   * Static entry point for callers that already hold the six values and need no factory object.
   */
  public static ModifyTeamViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, GymRatsApi gymRatsApi, AuthRepo authRepo,
      Context context) {
    return new ModifyTeamViewModel(savedStateHandle, navigator, appData, gymRatsApi, authRepo, context);
  }
}
