/*
 * Hilt factory for CreateChallengeRepository. get() delegates to the static method, which calls
 * CoreModule.INSTANCE and null-checks the result. Because nothing needs to be injected, one
 * factory object, held in InstanceHolder, is shared by every caller of create().
 */
package com.brivabex.gymrats.app.di;

import com.brivabex.gymrats.app.repository.CreateChallengeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CreateChallengeRepository from CoreModule. The module method takes no arguments, so this factory holds no
 * providers and create() always returns one shared instance.
 */
public final class CoreModule_ProvidesCreateChallengeRepositoryFactory implements Factory<CreateChallengeRepository> {
  /**
   * A new CreateChallengeRepository on each call, since the module method constructs one every
   * time.
   */
  @Override
  public CreateChallengeRepository get() {
    return providesCreateChallengeRepository();
  }

  public static CoreModule_ProvidesCreateChallengeRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateChallengeRepository providesCreateChallengeRepository() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesCreateChallengeRepository());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final CoreModule_ProvidesCreateChallengeRepositoryFactory INSTANCE = new CoreModule_ProvidesCreateChallengeRepositoryFactory();
  }
}
