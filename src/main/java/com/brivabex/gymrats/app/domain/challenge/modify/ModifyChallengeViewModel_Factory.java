/*
 * Builds ModifyChallengeViewModel from seven dependencies: the SavedStateHandle, Navigator,
 * AppData, API client, AuthRepo, CreateChallengeRepository and a Context. The constructor and
 * create() store one Provider per dependency. get() then resolves each one and passes them to
 * newInstance, which calls the ViewModel constructor. Callers that already hold the values can use
 * newInstance directly.
 */
package com.brivabex.gymrats.app.domain.challenge.modify;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.CreateChallengeRepository;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyChallengeViewModel_Factory implements Factory<ModifyChallengeViewModel> {
  /**
   * The handle is resolved on each get() call, so each new ViewModel receives whatever handle its
   * binding supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<CreateChallengeRepository> createChallengeRepositoryProvider;

  private final Provider<Context> contextProvider;

  public ModifyChallengeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<CreateChallengeRepository> createChallengeRepositoryProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.createChallengeRepositoryProvider = createChallengeRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ModifyChallengeViewModel get() {
    // Arguments are positional and follow the newInstance signature. Providers are read left to
    // right, so one that throws stops the rest from being asked.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), createChallengeRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Does the same as the constructor; each call returns a separate factory that shares the given
   * Providers.
   */
  public static ModifyChallengeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<CreateChallengeRepository> createChallengeRepositoryProvider,
      Provider<Context> contextProvider) {
    return new ModifyChallengeViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, authRepoProvider, createChallengeRepositoryProvider, contextProvider);
  }

  public static ModifyChallengeViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, GymRatsApi gymRatsApi, AuthRepo authRepo,
      CreateChallengeRepository createChallengeRepository, Context context) {
    // No null checks happen here; the values reach the constructor as given.
    return new ModifyChallengeViewModel(savedStateHandle, navigator, appData, gymRatsApi, authRepo, createChallengeRepository, context);
  }
}
