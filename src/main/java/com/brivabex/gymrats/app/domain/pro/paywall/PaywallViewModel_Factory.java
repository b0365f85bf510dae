/*
 * Builds PaywallViewModel objects for Dagger from a SavedStateHandle, a Navigator and a
 * DrawerNavigator. The three dependencies are kept as Providers; get() resolves each once per call
 * and passes them to newInstance, which calls the constructor in that order, while create wires
 * the factory from providers.
 */
package com.brivabex.gymrats.app.domain.pro.paywall;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.navigation.DrawerNavigator;
import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallViewModel_Factory implements Factory<PaywallViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DrawerNavigator> drawerNavigatorProvider;

  public PaywallViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<DrawerNavigator> drawerNavigatorProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.drawerNavigatorProvider = drawerNavigatorProvider;
  }

  @Override
  public PaywallViewModel get() {
    // A fresh PaywallViewModel is built on every call; whether its navigators are shared objects
    // depends on how their providers are scoped.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), drawerNavigatorProvider.get());
  }

  public static PaywallViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<DrawerNavigator> drawerNavigatorProvider) {
    return new PaywallViewModel_Factory(savedStateHandleProvider, navigatorProvider, drawerNavigatorProvider);
  }

  public static PaywallViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      DrawerNavigator drawerNavigator) {
    return new PaywallViewModel(savedStateHandle, navigator, drawerNavigator);
  }
}
