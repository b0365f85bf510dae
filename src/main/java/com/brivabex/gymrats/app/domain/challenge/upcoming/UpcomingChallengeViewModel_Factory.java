/*
 * Builds UpcomingChallengeViewModel objects for Dagger from seven providers, including an Android
 * Context and an AuthRepo. The constructor and create() only store the providers. get() resolves
 * all of them and passes the values through newInstance, which calls the view model's constructor
 * in a fixed argument order.
 */
package com.brivabex.gymrats.app.domain.challenge.upcoming;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpcomingChallengeViewModel_Factory implements Factory<UpcomingChallengeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  /**
   * Context is supplied through a Provider like the other dependencies, so it is resolved only
   * when get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public UpcomingChallengeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public UpcomingChallengeViewModel get() {
    // All seven providers are called on every get(), in declaration order, and each call returns a
    // separate view model. A provider that throws stops construction before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor. The parameter order must line up with the fields that
   * get() reads from.
   */
  public static UpcomingChallengeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new UpcomingChallengeViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, authRepoProvider, contextProvider, accountSettingsServiceProvider);
  }

  /**
   * Forwards its arguments unchanged to the UpcomingChallengeViewModel constructor. Adding,
   * removing or reordering a constructor parameter means changing this method, get(), create() and
   * the constructor together.
   */
  public static UpcomingChallengeViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, GymRatsApi gymRatsApi, AuthRepo authRepo,
      Context context, AccountSettingsService accountSettingsService) {
    return new UpcomingChallengeViewModel(savedStateHandle, navigator, appData, gymRatsApi, authRepo, context, accountSettingsService);
  }
}
