/*
 * Builds CompletedChallengeViewModel for Dagger from seven providers: SavedStateHandle, Navigator,
 * AppData, GymRatsApi, AuthRepo, an Android Context and AccountSettingsService. The constructor
 * and create only store the providers. Each get call reads every provider once and passes the
 * results to newInstance, which invokes the view model constructor.
 */
package com.brivabex.gymrats.app.domain.challenge.completed;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompletedChallengeViewModel_Factory implements Factory<CompletedChallengeViewModel> {
  /**
   * The handle is held as a provider, so it is read at get time and not when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  /**
   * The parameter order is the same here, in create, in get and in newInstance, and it matches the
   * view model constructor. Because every type differs, a mismatch fails to compile instead of
   * silently swapping values.
   */
  public CompletedChallengeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public CompletedChallengeViewModel get() {
    // Each call yields a new CompletedChallengeViewModel. Whether the injected objects are shared
    // depends on the providers, not on this factory.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  public static CompletedChallengeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new CompletedChallengeViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, authRepoProvider, contextProvider, accountSettingsServiceProvider);
  }

  /**
   * Lets a caller skip the providers and pass the seven dependencies directly.
   */
  public static CompletedChallengeViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, GymRatsApi gymRatsApi, AuthRepo authRepo,
      Context context, AccountSettingsService accountSettingsService) {
    return new CompletedChallengeViewModel(savedStateHandle, navigator, appData, gymRatsApi, authRepo, context, accountSettingsService);
  }
}
