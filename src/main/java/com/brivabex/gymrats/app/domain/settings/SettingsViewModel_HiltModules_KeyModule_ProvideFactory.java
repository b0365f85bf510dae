/*
 * Supplies the string key bound for SettingsViewModel by passing the value from
 * KeyModule.provide() through a null check.
 */
package com.brivabex.gymrats.app.domain.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Serves the SettingsViewModel key string. It holds no state, so create() always returns one shared
 * instance.
 */
public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  /**
   * Returns the same value as the static provide(). This method lets the factory be used wherever
   * a Factory<String> is expected.
   */
  @Override
  public String get() {
    return provide();
  }

  public static SettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(SettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final SettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
