/*
 * Serves the hacked app view model's key string as a Dagger Factory. The factory is stateless, so
 * create returns a single instance from a holder class that the JVM initialises on first access.
 * provide rejects a null from KeyModule with a NullPointerException.
 */
package com.brivabex.gymrats.app.domain.conversion.hacker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HackedTheAppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HackedTheAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HackedTheAppViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HackedTheAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HackedTheAppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
