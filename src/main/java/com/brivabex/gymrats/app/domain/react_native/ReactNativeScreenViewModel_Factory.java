/*
 * Builds ReactNativeScreenViewModel objects for Dagger from a SavedStateHandle and a Navigator.
 * The factory holds one Provider for each, get() resolves both and passes them to newInstance, and
 * create wires the factory from providers.
 */
package com.brivabex.gymrats.app.domain.react_native;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactNativeScreenViewModel_Factory implements Factory<ReactNativeScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  public ReactNativeScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ReactNativeScreenViewModel get() {
    // Both providers are read on each call, so each get() returns a separate view model instance.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get());
  }

  public static ReactNativeScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider) {
    return new ReactNativeScreenViewModel_Factory(savedStateHandleProvider, navigatorProvider);
  }

  public static ReactNativeScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator) {
    return new ReactNativeScreenViewModel(savedStateHandle, navigator);
  }
}
