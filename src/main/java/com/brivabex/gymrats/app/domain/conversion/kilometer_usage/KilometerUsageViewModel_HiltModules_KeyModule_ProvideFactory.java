/*
 * Exposes KeyModule.provide for the kilometer usage view model as a Factory of String. The factory
 * has no fields, so one shared instance is enough, held by a nested class that the JVM initialises
 * on first use. provide raises NullPointerException if the module ever returns null.
 */
package com.brivabex.gymrats.app.domain.conversion.kilometer_usage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KilometerUsageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static KilometerUsageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(KilometerUsageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final KilometerUsageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KilometerUsageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
