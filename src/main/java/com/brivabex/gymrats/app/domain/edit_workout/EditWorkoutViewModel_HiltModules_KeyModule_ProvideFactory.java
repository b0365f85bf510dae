/*
 * Supplies the EditWorkoutViewModel key string through one shared factory object. Both get() and
 * provide() delegate to KeyModule.provide(). Its result passes through checkNotNullFromProvides,
 * which rejects a null instead of letting it into the key set.
 */
package com.brivabex.gymrats.app.domain.edit_workout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditWorkoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditWorkoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditWorkoutViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created only when InstanceHolder is first touched by create(), so the
   * class-initialization rules give lazy, thread-safe creation of the single factory.
   */
  private static final class InstanceHolder {
    private static final EditWorkoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditWorkoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
