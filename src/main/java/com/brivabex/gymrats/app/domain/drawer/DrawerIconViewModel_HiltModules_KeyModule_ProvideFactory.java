/*
 * Supplies the boolean from DrawerIconViewModel_HiltModules.KeyModule through one shared,
 * stateless factory; get() boxes the result to Boolean.
 */
package com.brivabex.gymrats.app.domain.drawer;

import dagger.internal.Factory;

public final class DrawerIconViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DrawerIconViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same lazily created instance every time; the JVM initializes InstanceHolder
    // once, on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DrawerIconViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when the JVM first initializes InstanceHolder during create(), so every create()
     * call returns this same object.
     */
    private static final DrawerIconViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DrawerIconViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
