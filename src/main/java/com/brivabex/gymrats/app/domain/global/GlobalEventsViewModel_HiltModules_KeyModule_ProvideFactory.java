/*
 * Supplies the boolean from GlobalEventsViewModel_HiltModules.KeyModule through one shared,
 * stateless factory, boxing it to Boolean in get().
 */
package com.brivabex.gymrats.app.domain.global;

import dagger.internal.Factory;

public final class GlobalEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GlobalEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GlobalEventsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GlobalEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GlobalEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
