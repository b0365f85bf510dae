/*
 * Builds ActiveChallengeViewModel for Dagger from eight providers: SavedStateHandle, Navigator,
 * AppData, GymRatsApi, AuthRepo, ArbitraryRepo, an Android Context and SharedPreferences. The
 * constructor and create only store the providers. Each get call pulls one value from each
 * provider in turn and forwards them to newInstance, which calls the view model constructor.
 */
package com.brivabex.gymrats.app.domain.challenge.active;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveChallengeViewModel_Factory implements Factory<ActiveChallengeViewModel> {
  /**
   * The SavedStateHandle comes through a provider like the other dependencies, so its value is
   * whatever that provider returns at get time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActiveChallengeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ActiveChallengeViewModel get() {
    // Providers are read left to right in constructor order, with one get each. If any provider
    // throws, the exception propagates before the view model is constructed.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), arbitraryRepoProvider.get(), contextProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Returns a new factory on each call and caches nothing, unlike the key factories, which reuse a
   * single instance.
   */
  public static ActiveChallengeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActiveChallengeViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, authRepoProvider, arbitraryRepoProvider, contextProvider, sharedPreferencesProvider);
  }

  /**
   * Bypasses the providers entirely, so a caller can build the view model from concrete objects,
   * for instance fakes in a test.
   */
  public static ActiveChallengeViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, GymRatsApi gymRatsApi, AuthRepo authRepo,
      ArbitraryRepo arbitraryRepo, Context context, SharedPreferences sharedPreferences) {
    return new ActiveChallengeViewModel(savedStateHandle, navigator, appData, gymRatsApi, authRepo, arbitraryRepo, context, sharedPreferences);
  }
}
