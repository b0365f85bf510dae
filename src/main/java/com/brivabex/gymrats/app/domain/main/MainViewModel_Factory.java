/*
 * Builds MainViewModel instances for Dagger from six providers. They are held from construction or
 * create(). Each get() call resolves one value per provider and passes them to newInstance, which
 * runs the view model constructor. No instance is kept, so repeated get() calls give separate view
 * models. Whether those view models share dependency objects depends only on the providers.
 */
package com.brivabex.gymrats.app.domain.main;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AuthRepo;
import com.brivabex.gymrats.app.service.NotificationChannelManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each field keeps a provider, not a value, so resolution waits until get() is called.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  private final Provider<NotificationChannelManager> notificationChannelManagerProvider;

  public MainViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider,
      Provider<NotificationChannelManager> notificationChannelManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.authRepoProvider = authRepoProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
    this.notificationChannelManagerProvider = notificationChannelManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments are evaluated left to right, so navigatorProvider is queried first and
    // notificationChannelManagerProvider last. A throwing provider stops the rest, and nothing is
    // built.
    return newInstance(navigatorProvider.get(), authRepoProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), accountSettingsServiceProvider.get(), notificationChannelManagerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider,
      Provider<NotificationChannelManager> notificationChannelManagerProvider) {
    // Gives the same object as the public constructor called with the same providers.
    return new MainViewModel_Factory(navigatorProvider, authRepoProvider, appDataProvider, gymRatsApiProvider, accountSettingsServiceProvider, notificationChannelManagerProvider);
  }

  /**
   * Builds directly from resolved values without touching any provider. Each value goes to the
   * view model constructor in the same position it has here.
   */
  public static MainViewModel newInstance(Navigator navigator, AuthRepo authRepo, AppData appData,
      GymRatsApi gymRatsApi, AccountSettingsService accountSettingsService,
      NotificationChannelManager notificationChannelManager) {
    return new MainViewModel(navigator, authRepo, appData, gymRatsApi, accountSettingsService, notificationChannelManager);
  }
}
