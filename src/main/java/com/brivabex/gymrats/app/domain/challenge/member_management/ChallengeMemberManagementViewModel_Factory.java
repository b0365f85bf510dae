/*
 * Creates ChallengeMemberManagementViewModel objects from six providers. The constructor only
 * stores them. get() asks each provider for one value and hands all six to newInstance, which
 * calls the view model's constructor. create() is a static equivalent of the constructor.
 * newInstance() serves callers that already hold the six dependencies. The only state is the final
 * provider fields, so one factory can answer any number of get() calls.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeMemberManagementViewModel_Factory implements Factory<ChallengeMemberManagementViewModel> {
  /**
   * Providers are held unresolved, so building the factory creates none of the dependencies; each
   * one is fetched only when get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<AuthRepo> authRepoProvider;

  public ChallengeMemberManagementViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AppData> appDataProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider, Provider<AuthRepo> authRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.appDataProvider = appDataProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public ChallengeMemberManagementViewModel get() {
    // Each call yields a new view model and queries all six providers again, in constructor
    // parameter order; whether the dependencies themselves are fresh depends on each provider. A
    // null provider fails here with NullPointerException, not when the factory is built.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), gymRatsApiProvider.get(), appDataProvider.get(), arbitraryRepoProvider.get(), authRepoProvider.get());
  }

  public static ChallengeMemberManagementViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AppData> appDataProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider, Provider<AuthRepo> authRepoProvider) {
    return new ChallengeMemberManagementViewModel_Factory(savedStateHandleProvider, navigatorProvider, gymRatsApiProvider, appDataProvider, arbitraryRepoProvider, authRepoProvider);
  }

  public static ChallengeMemberManagementViewModel newInstance(
      SavedStateHandle savedStateHandle, Navigator navigator, GymRatsApi gymRatsApi,
      AppData appData, ArbitraryRepo arbitraryRepo, AuthRepo authRepo) {
    return new ChallengeMemberManagementViewModel(savedStateHandle, navigator, gymRatsApi, appData, arbitraryRepo, authRepo);
  }
}
