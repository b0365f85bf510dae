/*
 * Builds EditWorkoutRepo on request: get() and the static providesEditWorkoutRepo() both ask
 * CoreModule.INSTANCE for the repo and reject a null result, while create() hands out the holder's
 * single factory.
 */
package com.brivabex.gymrats.app.di;

import com.brivabex.gymrats.app.repository.EditWorkoutRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EditWorkoutRepo from CoreModule. The module method takes no arguments, so this factory holds no
 * providers and create() always returns one shared instance.
 */
public final class CoreModule_ProvidesEditWorkoutRepoFactory implements Factory<EditWorkoutRepo> {
  @Override
  public EditWorkoutRepo get() {
    // The module is asked afresh on every call; nothing here caches the result, so what repeated
    // calls return depends on CoreModule alone.
    return providesEditWorkoutRepo();
  }

  public static CoreModule_ProvidesEditWorkoutRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EditWorkoutRepo providesEditWorkoutRepo() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesEditWorkoutRepo());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final CoreModule_ProvidesEditWorkoutRepoFactory INSTANCE = new CoreModule_ProvidesEditWorkoutRepoFactory();
  }
}
