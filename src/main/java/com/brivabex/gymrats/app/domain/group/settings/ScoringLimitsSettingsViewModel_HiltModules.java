/*
 * Registers ScoringLimitsSettingsViewModel in two Dagger map multibindings keyed by its class.
 * KeyModule puts a true marker under that key, and BindsModule maps the same key to the injected
 * view model typed as ViewModel, so a lookup by class can find it.
 */
package com.brivabex.gymrats.app.domain.group.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScoringLimitsSettingsViewModel_HiltModules {
  private ScoringLimitsSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScoringLimitsSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScoringLimitsSettingsViewModel.class)
    public abstract ViewModel binds(ScoringLimitsSettingsViewModel vm);
  }
}
