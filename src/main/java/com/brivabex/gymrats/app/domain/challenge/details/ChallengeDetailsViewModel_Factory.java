/*
 * Builds a ChallengeDetailsViewModel from seven dependencies: the SavedStateHandle, Navigator,
 * AppData, API client, AuthRepo, ArbitraryRepo and AccountSettingsService. The constructor and
 * create() store one Provider per dependency. Each get() call then resolves all of them and passes
 * the values to newInstance, which calls the ViewModel constructor. Callers that already hold the
 * values can call newInstance directly and skip the providers.
 */
package com.brivabex.gymrats.app.domain.challenge.details;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeDetailsViewModel_Factory implements Factory<ChallengeDetailsViewModel> {
  /**
   * Providers are held instead of values, so a dependency is resolved only when get() runs.
   * Whether that yields a new or a shared object is decided by the binding behind the provider.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public ChallengeDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public ChallengeDetailsViewModel get() {
    // Arguments are positional and must follow the order of newInstance and the ViewModel
    // constructor. Providers are read left to right, so one that throws stops the later ones from
    // being asked. A null from a provider is passed on as is.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), arbitraryRepoProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Does the same as the constructor and keeps no cache, so each call returns a separate factory
   * that shares the given Providers.
   */
  public static ChallengeDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new ChallengeDetailsViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, authRepoProvider, arbitraryRepoProvider, accountSettingsServiceProvider);
  }

  public static ChallengeDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, GymRatsApi gymRatsApi, AuthRepo authRepo,
      ArbitraryRepo arbitraryRepo, AccountSettingsService accountSettingsService) {
    // No null checks happen at this level; the values reach the constructor exactly as given.
    return new ChallengeDetailsViewModel(savedStateHandle, navigator, appData, gymRatsApi, authRepo, arbitraryRepo, accountSettingsService);
  }
}
