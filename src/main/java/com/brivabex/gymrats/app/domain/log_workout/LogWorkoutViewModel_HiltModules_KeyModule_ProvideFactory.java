/*
 * Supplies the LogWorkoutViewModel key string through a single shared factory. Both get() and
 * provide() delegate to KeyModule.provide(). Its result is passed through
 * checkNotNullFromProvides, so a null value is rejected.
 */
package com.brivabex.gymrats.app.domain.log_workout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogWorkoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LogWorkoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LogWorkoutViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created lazily on the first create() call, and class initialization guarantees
   * exactly one instance across threads.
   */
  private static final class InstanceHolder {
    private static final LogWorkoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogWorkoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
