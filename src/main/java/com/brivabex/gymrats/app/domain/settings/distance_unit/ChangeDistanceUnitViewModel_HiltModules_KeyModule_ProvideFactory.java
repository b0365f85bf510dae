/*
 * Exposes ChangeDistanceUnitViewModel's key string as a Dagger Factory by delegating to
 * KeyModule.provide.
 */
package com.brivabex.gymrats.app.domain.settings.distance_unit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeDistanceUnitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeDistanceUnitViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null. Otherwise it returns the
    // same string unchanged.
    return Preconditions.checkNotNullFromProvides(ChangeDistanceUnitViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates the single INSTANCE lazily, when create first reads it.
   */
  private static final class InstanceHolder {
    private static final ChangeDistanceUnitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeDistanceUnitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
