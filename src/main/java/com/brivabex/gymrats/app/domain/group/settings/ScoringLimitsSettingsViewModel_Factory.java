/*
 * Builds ScoringLimitsSettingsViewModel objects for Dagger from a SavedStateHandle and a
 * Navigator. The factory keeps one Provider per constructor argument, and each get() asks both
 * providers for a value and passes them to newInstance in constructor order; create is the static
 * way to wire the factory from providers.
 */
package com.brivabex.gymrats.app.domain.group.settings;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScoringLimitsSettingsViewModel_Factory implements Factory<ScoringLimitsSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  public ScoringLimitsSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ScoringLimitsSettingsViewModel get() {
    // Both providers are read again on every call, so each get() builds a separate view model.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get());
  }

  public static ScoringLimitsSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider) {
    return new ScoringLimitsSettingsViewModel_Factory(savedStateHandleProvider, navigatorProvider);
  }

  public static ScoringLimitsSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator) {
    return new ScoringLimitsSettingsViewModel(savedStateHandle, navigator);
  }
}
