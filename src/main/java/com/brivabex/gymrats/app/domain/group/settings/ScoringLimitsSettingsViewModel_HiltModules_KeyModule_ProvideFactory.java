/*
 * Exposes KeyModule's true marker as a Dagger Factory<Boolean>; the factory has no state, so
 * create always returns the one INSTANCE, which the holder class builds on first use, and get
 * boxes what provide returns.
 */
package com.brivabex.gymrats.app.domain.group.settings;

import dagger.internal.Factory;

public final class ScoringLimitsSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScoringLimitsSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScoringLimitsSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ScoringLimitsSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScoringLimitsSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
