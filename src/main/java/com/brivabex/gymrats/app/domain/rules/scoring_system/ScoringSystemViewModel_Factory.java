/*
 * Creates ScoringSystemViewModel objects for dependency injection from four held providers for
 * saved state, navigation, app data and account settings. The constructor only stores them, and
 * get resolves all four afresh on each call before passing them to the view model constructor
 * through newInstance. create wraps the providers the same way, while newInstance skips them for
 * callers that already hold ready values.
 */
package com.brivabex.gymrats.app.domain.rules.scoring_system;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScoringSystemViewModel_Factory implements Factory<ScoringSystemViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public ScoringSystemViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public ScoringSystemViewModel get() {
    // Java evaluates these arguments left to right, so the four providers are queried in
    // constructor-parameter order on every call, and each call yields a new view model.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), accountSettingsServiceProvider.get());
  }

  public static ScoringSystemViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new ScoringSystemViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, accountSettingsServiceProvider);
  }

  // Takes dependencies that are already resolved, so no provider is touched; the parameter order
  // must stay aligned with the ScoringSystemViewModel constructor it forwards to.
  public static ScoringSystemViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, AccountSettingsService accountSettingsService) {
    return new ScoringSystemViewModel(savedStateHandle, navigator, appData, accountSettingsService);
  }
}
