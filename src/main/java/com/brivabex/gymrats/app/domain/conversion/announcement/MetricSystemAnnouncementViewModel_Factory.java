/*
 * Builds MetricSystemAnnouncementViewModel for the dependency graph from three providers: context,
 * navigator and account settings service. The constructor only stores the providers, and they are
 * resolved inside get. Each get call resolves all three again and passes them to newInstance,
 * which always calls the constructor, so every request yields a separate view model.
 */
package com.brivabex.gymrats.app.domain.conversion.announcement;

import android.content.Context;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetricSystemAnnouncementViewModel_Factory implements Factory<MetricSystemAnnouncementViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public MetricSystemAnnouncementViewModel_Factory(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  /**
   * Dependencies are resolved in the order context, navigator, then account settings service,
   * which matches the parameter order of newInstance and of the constructor it calls.
   */
  @Override
  public MetricSystemAnnouncementViewModel get() {
    return newInstance(contextProvider.get(), navigatorProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Only wraps the given providers and resolves nothing; resolution waits until get is called.
   */
  public static MetricSystemAnnouncementViewModel_Factory create(
      Provider<Context> contextProvider, Provider<Navigator> navigatorProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new MetricSystemAnnouncementViewModel_Factory(contextProvider, navigatorProvider, accountSettingsServiceProvider);
  }

  /**
   * Builds the view model from values the caller has already resolved, without going through the
   * providers.
   */
  public static MetricSystemAnnouncementViewModel newInstance(Context context, Navigator navigator,
      AccountSettingsService accountSettingsService) {
    return new MetricSystemAnnouncementViewModel(context, navigator, accountSettingsService);
  }
}
