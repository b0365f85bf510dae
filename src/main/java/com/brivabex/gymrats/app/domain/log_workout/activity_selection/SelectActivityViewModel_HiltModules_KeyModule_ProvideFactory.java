/*
 * Supplies KeyModule's view model key string through one shared factory instance.
 */
package com.brivabex.gymrats.app.domain.log_workout.activity_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance. The holder class is initialized on first use, and the
    // JVM runs that initialization once, even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null, which the string literal returned
    // here never does.
    return Preconditions.checkNotNullFromProvides(SelectActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SelectActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
