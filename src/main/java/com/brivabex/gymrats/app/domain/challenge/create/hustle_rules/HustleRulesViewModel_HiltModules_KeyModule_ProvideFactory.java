/*
 * Wraps KeyModule.provide for HustleRulesViewModel as a Dagger Factory of String, backed by a
 * single lazily created instance.
 */
package com.brivabex.gymrats.app.domain.challenge.create.hustle_rules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HustleRulesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HustleRulesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Checks the module's result for null and throws rather than passing it on.
    return Preconditions.checkNotNullFromProvides(HustleRulesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HustleRulesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HustleRulesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
