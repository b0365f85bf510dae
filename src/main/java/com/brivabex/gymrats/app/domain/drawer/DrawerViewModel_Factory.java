/*
 * Builds DrawerViewModel instances for Dagger from six providers: an authentication repository, a
 * navigator, a drawer navigator, app data, a deep link repository and an Android Context. The
 * constructor and create only store the providers. Each get resolves all six in declaration order
 * and passes them to newInstance, which calls the DrawerViewModel constructor in that same order.
 * Nothing is cached here, so every get call yields a new view model.
 */
package com.brivabex.gymrats.app.domain.drawer;

import android.content.Context;

import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.DrawerNavigator;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.DeepLinkRepo;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerViewModel_Factory implements Factory<DrawerViewModel> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DrawerNavigator> drawerNavigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<DeepLinkRepo> deepLinkRepoProvider;

  /**
   * Which Context this provider returns is decided by the binding that supplies it. The factory
   * passes it through unchanged.
   */
  private final Provider<Context> contextProvider;

  public DrawerViewModel_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<Navigator> navigatorProvider, Provider<DrawerNavigator> drawerNavigatorProvider,
      Provider<AppData> appDataProvider, Provider<DeepLinkRepo> deepLinkRepoProvider,
      Provider<Context> contextProvider) {
    this.authRepoProvider = authRepoProvider;
    this.navigatorProvider = navigatorProvider;
    this.drawerNavigatorProvider = drawerNavigatorProvider;
    this.appDataProvider = appDataProvider;
    this.deepLinkRepoProvider = deepLinkRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DrawerViewModel get() {
    // All six providers are asked in the order of the constructor parameters, which newInstance
    // forwards by position.
    return newInstance(authRepoProvider.get(), navigatorProvider.get(), drawerNavigatorProvider.get(), appDataProvider.get(), deepLinkRepoProvider.get(), contextProvider.get());
  }

  public static DrawerViewModel_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<Navigator> navigatorProvider, Provider<DrawerNavigator> drawerNavigatorProvider,
      Provider<AppData> appDataProvider, Provider<DeepLinkRepo> deepLinkRepoProvider,
      Provider<Context> contextProvider) {
    return new DrawerViewModel_Factory(authRepoProvider, navigatorProvider, drawerNavigatorProvider, appDataProvider, deepLinkRepoProvider, contextProvider);
  }

  /**
   * Lets a caller that already holds all six dependencies build the view model without providers.
   */
  public static DrawerViewModel newInstance(AuthRepo authRepo, Navigator navigator,
      DrawerNavigator drawerNavigator, AppData appData, DeepLinkRepo deepLinkRepo,
      Context context) {
    return new DrawerViewModel(authRepo, navigator, drawerNavigator, appData, deepLinkRepo, context);
  }
}
