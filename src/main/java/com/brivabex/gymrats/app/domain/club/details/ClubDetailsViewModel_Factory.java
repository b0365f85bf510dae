/*
 * Creates ClubDetailsViewModel objects from seven providers, one of them an Android Context. The
 * constructor stores the providers, and get() resolves each one per call and passes the values to
 * newInstance, which invokes the view model's constructor. create() is a static equivalent of the
 * constructor, and newInstance() lets callers that already hold the values skip the providers.
 * Argument order follows the ClubDetailsViewModel constructor, where AppData and ArbitraryRepo
 * come before GymRatsApi.
 */
package com.brivabex.gymrats.app.domain.club.details;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubDetailsViewModel_Factory implements Factory<ClubDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  /**
   * Nothing is resolved here, so a provider that would fail only does so once get() is called.
   */
  public ClubDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClubDetailsViewModel get() {
    // Each call builds a new view model after querying the seven providers in order; a null
    // provider surfaces here as NullPointerException.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), arbitraryRepoProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get());
  }

  public static ClubDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider, Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    return new ClubDetailsViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, arbitraryRepoProvider, gymRatsApiProvider, authRepoProvider, contextProvider);
  }

  public static ClubDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, ArbitraryRepo arbitraryRepo, GymRatsApi gymRatsApi,
      AuthRepo authRepo, Context context) {
    // All seven parameter types differ, so a swapped argument fails to compile rather than routing
    // one dependency into another's slot.
    return new ClubDetailsViewModel(savedStateHandle, navigator, appData, arbitraryRepo, gymRatsApi, authRepo, context);
  }
}
