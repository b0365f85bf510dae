/*
 * Hands out the ModifyActivityTypeViewModel key string through one shared factory. get() and
 * provide() both call KeyModule.provide(). Its result then goes through checkNotNullFromProvides,
 * so a null is rejected rather than stored in the key set.
 */
package com.brivabex.gymrats.app.domain.hustle_points.modify_activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModifyActivityTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModifyActivityTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ModifyActivityTypeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class initializes INSTANCE on first access from create(), giving a single, lazily
   * created factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ModifyActivityTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModifyActivityTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
