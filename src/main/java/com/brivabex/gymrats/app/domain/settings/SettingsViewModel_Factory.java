/*
 * Creates SettingsViewModel objects for dependency injection from held providers for navigation,
 * the GymRats API, the auth repository, an Android Context and account settings. The constructor
 * only stores them; get resolves all five on each call and forwards them to the view model
 * constructor through newInstance. create is a static wrapper over the constructor, and
 * newInstance can also be called directly with values already resolved.
 */
package com.brivabex.gymrats.app.domain.settings;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  // Context arrives through a provider like the other dependencies, so which Context the view
  // model receives is decided by its binding, not by this class.
  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public SettingsViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Five provider reads per call, made left to right in the order the SettingsViewModel
    // constructor expects; each call builds a new view model.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new SettingsViewModel_Factory(navigatorProvider, gymRatsApiProvider, authRepoProvider, contextProvider, accountSettingsServiceProvider);
  }

  public static SettingsViewModel newInstance(Navigator navigator, GymRatsApi gymRatsApi,
      AuthRepo authRepo, Context context, AccountSettingsService accountSettingsService) {
    return new SettingsViewModel(navigator, gymRatsApi, authRepo, context, accountSettingsService);
  }
}
