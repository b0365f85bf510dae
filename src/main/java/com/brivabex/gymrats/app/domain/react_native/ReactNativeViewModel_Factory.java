/*
 * Builds ReactNativeViewModel objects for Dagger from a SavedStateHandle, a ReactNativeRepo, a
 * ReactNativeViewStore and a Navigator. Each dependency is kept as a Provider, and get() resolves
 * all four on every call before passing them to newInstance in constructor order. create is the
 * static way to build the factory from providers.
 */
package com.brivabex.gymrats.app.domain.react_native;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ReactNativeRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactNativeViewModel_Factory implements Factory<ReactNativeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ReactNativeRepo> reactNativeRepoProvider;

  /**
   * ReactNativeViewStore needs no import because it lives in this same package; it is the third
   * constructor argument.
   */
  private final Provider<ReactNativeViewStore> viewStoreProvider;

  private final Provider<Navigator> navigatorProvider;

  public ReactNativeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReactNativeRepo> reactNativeRepoProvider,
      Provider<ReactNativeViewStore> viewStoreProvider, Provider<Navigator> navigatorProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.reactNativeRepoProvider = reactNativeRepoProvider;
    this.viewStoreProvider = viewStoreProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ReactNativeViewModel get() {
    // A new ReactNativeViewModel is built on each call, and the four values go to newInstance in
    // the same order as the fields.
    return newInstance(savedStateHandleProvider.get(), reactNativeRepoProvider.get(), viewStoreProvider.get(), navigatorProvider.get());
  }

  public static ReactNativeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReactNativeRepo> reactNativeRepoProvider,
      Provider<ReactNativeViewStore> viewStoreProvider, Provider<Navigator> navigatorProvider) {
    return new ReactNativeViewModel_Factory(savedStateHandleProvider, reactNativeRepoProvider, viewStoreProvider, navigatorProvider);
  }

  public static ReactNativeViewModel newInstance(SavedStateHandle savedStateHandle,
      ReactNativeRepo reactNativeRepo, ReactNativeViewStore viewStore, Navigator navigator) {
    return new ReactNativeViewModel(savedStateHandle, reactNativeRepo, viewStore, navigator);
  }
}
