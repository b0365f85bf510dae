/*
 * Exposes KeyModule.provide as a Dagger Factory of String: get and the static provide both return
 * its class-name key after checkNotNullFromProvides rejects a null. create always returns one
 * shared instance from a nested holder class, which the JVM initialises on first access, so no
 * locking is written here.
 */
package com.brivabex.gymrats.app.domain.rules.activity_proof;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ActivityProofViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActivityProofViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ActivityProofViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ActivityProofViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityProofViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
