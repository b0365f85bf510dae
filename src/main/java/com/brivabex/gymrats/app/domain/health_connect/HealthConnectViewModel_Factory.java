/*
 * Builds HealthConnectViewModel objects for Dagger from a navigator, a health connect service, an
 * app integration service and an Android Context. Each dependency is held as a Provider and is not
 * resolved when the factory is built. Each get() reads all four providers and hands the values to
 * newInstance, which calls the view model constructor in that same order. create wires a factory
 * from providers, and newInstance serves callers that already hold the values.
 */
package com.brivabex.gymrats.app.domain.health_connect;

import android.content.Context;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AppIntegrationService;
import com.brivabex.gymrats.app.service.HealthConnectService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HealthConnectViewModel_Factory implements Factory<HealthConnectViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<HealthConnectService> healthConnectServiceProvider;

  private final Provider<AppIntegrationService> appIntegrationServiceProvider;

  private final Provider<Context> contextProvider;

  public HealthConnectViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<HealthConnectService> healthConnectServiceProvider,
      Provider<AppIntegrationService> appIntegrationServiceProvider,
      Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.healthConnectServiceProvider = healthConnectServiceProvider;
    this.appIntegrationServiceProvider = appIntegrationServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HealthConnectViewModel get() {
    // Providers are read left to right each time, so every call yields a new
    // HealthConnectViewModel, and the argument order must match newInstance's parameters.
    return newInstance(navigatorProvider.get(), healthConnectServiceProvider.get(), appIntegrationServiceProvider.get(), contextProvider.get());
  }

  public static HealthConnectViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<HealthConnectService> healthConnectServiceProvider,
      Provider<AppIntegrationService> appIntegrationServiceProvider,
      Provider<Context> contextProvider) {
    return new HealthConnectViewModel_Factory(navigatorProvider, healthConnectServiceProvider, appIntegrationServiceProvider, contextProvider);
  }

  /**
   * Also the path get() takes, so this is the only place in the class that calls the view model
   * constructor.
   */
  public static HealthConnectViewModel newInstance(Navigator navigator,
      HealthConnectService healthConnectService, AppIntegrationService appIntegrationService,
      Context context) {
    return new HealthConnectViewModel(navigator, healthConnectService, appIntegrationService, context);
  }
}
