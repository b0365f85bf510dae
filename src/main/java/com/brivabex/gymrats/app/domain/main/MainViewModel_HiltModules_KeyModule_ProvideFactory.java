/*
 * Supplies the MainViewModel key string to the dependency graph. get() and provide() both ask
 * KeyModule.provide() and reject a null, while create() hands out the single factory held by
 * InstanceHolder.
 */
package com.brivabex.gymrats.app.domain.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Serves the MainViewModel key string. It holds no state, so create() always returns one shared
 * instance.
 */
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Nothing is cached here: each get() asks KeyModule again.
    return provide();
  }

  public static MainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(MainViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final MainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
