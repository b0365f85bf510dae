/*
 * Builds ChallengePreviewViewModel objects for Dagger. The factory keeps one Provider for each of
 * the six constructor dependencies. Each get() call pulls a value from every provider and hands
 * them to newInstance, which calls the constructor. create() only wraps the providers, so no
 * dependency is looked up until get() runs.
 */
package com.brivabex.gymrats.app.domain.challenge.preview;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.DeepLinkRepo;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field is used only inside get(), so holding providers instead of values defers lookup to
 * construction time.
 */
public final class ChallengePreviewViewModel_Factory implements Factory<ChallengePreviewViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<DeepLinkRepo> deepLinkRepoProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public ChallengePreviewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<DeepLinkRepo> deepLinkRepoProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.deepLinkRepoProvider = deepLinkRepoProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public ChallengePreviewViewModel get() {
    // Every call resolves all six providers again and builds a new view model. Whether two view
    // models share a dependency depends on how that dependency's Provider is scoped, not on this
    // class.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), deepLinkRepoProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. The parameter order here fixes the
   * order in which get() later passes values on.
   */
  public static ChallengePreviewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<DeepLinkRepo> deepLinkRepoProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new ChallengePreviewViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, deepLinkRepoProvider, accountSettingsServiceProvider);
  }

  /**
   * Arguments go straight to the ChallengePreviewViewModel constructor in this exact order.
   * Adding, removing or reordering a dependency means changing the fields, the constructor, get(),
   * create() and this method together.
   */
  public static ChallengePreviewViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, GymRatsApi gymRatsApi, DeepLinkRepo deepLinkRepo,
      AccountSettingsService accountSettingsService) {
    return new ChallengePreviewViewModel(savedStateHandle, navigator, appData, gymRatsApi, deepLinkRepo, accountSettingsService);
  }
}
