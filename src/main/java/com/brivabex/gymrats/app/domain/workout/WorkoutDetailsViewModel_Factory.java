/*
 * Builds WorkoutDetailsViewModel in two stages. newInstance passes only the saved state,
 * ArbitraryRepo and AccountSettingsService to the constructor, then get() fills six more values
 * through AppViewModel_MembersInjector setters. create takes all nine providers, and the factory
 * keeps them so each get() resolves every one again. The six setter calls match
 * WorkoutDetailsViewModel_MembersInjector.injectMembers one for one, so adding or dropping an
 * injected value in one place needs the same change in the other.
 */
package com.brivabex.gymrats.app.domain.workout;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.cache.SimpleCache;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.foundation.AppViewModel_MembersInjector;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutDetailsViewModel_Factory implements Factory<WorkoutDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<AccountSettingsService> accountSettingsProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SimpleCache> cacheProvider;

  /**
   * Arguments are stored under the same names create passes them; the nine types are all
   * different, so a swapped pair would not compile.
   */
  public WorkoutDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<AccountSettingsService> accountSettingsProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public WorkoutDetailsViewModel get() {
    // The constructor runs with just three values; the six injected ones are still unset while it
    // runs, so nothing started from the constructor may rely on them.
    WorkoutDetailsViewModel instance = newInstance(savedStateHandleProvider.get(), arbitraryRepoProvider.get(), accountSettingsProvider.get());
    // Each setter resolves its provider at the moment of the call; if one throws, get() ends with
    // that exception and the partly filled instance is never returned.
    AppViewModel_MembersInjector.injectAppData(instance, appDataProvider.get());
    AppViewModel_MembersInjector.injectGymRatsApi(instance, gymRatsApiProvider.get());
    AppViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    AppViewModel_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
    AppViewModel_MembersInjector.injectContext(instance, contextProvider.get());
    AppViewModel_MembersInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  public static WorkoutDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<AccountSettingsService> accountSettingsProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider) {
    return new WorkoutDetailsViewModel_Factory(savedStateHandleProvider, arbitraryRepoProvider, accountSettingsProvider, appDataProvider, gymRatsApiProvider, navigatorProvider, authRepoProvider, contextProvider, cacheProvider);
  }

  /**
   * Unlike get(), this returns an object with none of the six injected values set; a caller must
   * fill them afterwards, for example with WorkoutDetailsViewModel_MembersInjector.
   */
  public static WorkoutDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      ArbitraryRepo arbitraryRepo, AccountSettingsService accountSettings) {
    return new WorkoutDetailsViewModel(savedStateHandle, arbitraryRepo, accountSettings);
  }
}
