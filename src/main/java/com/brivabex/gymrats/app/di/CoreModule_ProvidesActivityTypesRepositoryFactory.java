/*
 * Hilt factory that hands the component ActivityTypesRepository instances from CoreModule. get()
 * and the static providesActivityTypesRepository() both call the Kotlin object through
 * CoreModule.INSTANCE and null-check the result. The factory holds no state, so one shared factory
 * serves every caller.
 */
package com.brivabex.gymrats.app.di;

import com.brivabex.gymrats.app.repository.ActivityTypesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ActivityTypesRepository from CoreModule. The module method takes no arguments, so this factory holds no
 * providers and create() always returns one shared instance.
 */
public final class CoreModule_ProvidesActivityTypesRepositoryFactory implements Factory<ActivityTypesRepository> {
  /**
   * Returns a new ActivityTypesRepository on each call, since the module method constructs one
   * every time.
   */
  @Override
  public ActivityTypesRepository get() {
    return providesActivityTypesRepository();
  }

  public static CoreModule_ProvidesActivityTypesRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityTypesRepository providesActivityTypesRepository() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesActivityTypesRepository());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final CoreModule_ProvidesActivityTypesRepositoryFactory INSTANCE = new CoreModule_ProvidesActivityTypesRepositoryFactory();
  }
}
