/*
 * Builds ProfileViewModel instances for Dagger from seven providers, including one for an Android
 * Context. The constructor and create() only store the providers. get() resolves one value from
 * each and passes all seven to newInstance, which runs the view model constructor. A new view
 * model results from every get() call. How many of its dependencies are shared objects is decided
 * by the providers, not here.
 */
package com.brivabex.gymrats.app.domain.profile;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  /**
   * The Context provider is resolved last in get(), like the others, only when a view model is
   * requested.
   */
  private final Provider<Context> contextProvider;

  public ProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are queried left to right in argument order. If any call throws, the later
    // providers are skipped and no ProfileViewModel is created.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), arbitraryRepoProvider.get(), contextProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<Context> contextProvider) {
    // Equivalent to calling the constructor with the same seven providers.
    return new ProfileViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, authRepoProvider, arbitraryRepoProvider, contextProvider);
  }

  public static ProfileViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      AppData appData, GymRatsApi gymRatsApi, AuthRepo authRepo, ArbitraryRepo arbitraryRepo,
      Context context) {
    // Uses already resolved values, so a view model can be built with no providers. Each argument
    // is forwarded to the constructor in the same position it has here.
    return new ProfileViewModel(savedStateHandle, navigator, appData, gymRatsApi, authRepo, arbitraryRepo, context);
  }
}
