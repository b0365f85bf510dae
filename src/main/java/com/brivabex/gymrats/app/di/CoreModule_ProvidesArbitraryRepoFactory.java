/*
 * Hilt factory for ArbitraryRepo. It holds no state and reaches the Kotlin module through
 * CoreModule.INSTANCE, checking that the result is not null. Any caller of create() gets the same
 * factory object, while each get() returns whatever CoreModule builds.
 */
package com.brivabex.gymrats.app.di;

import com.brivabex.gymrats.app.repository.ArbitraryRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ArbitraryRepo from CoreModule. The module method takes no arguments, so this factory holds no
 * providers and create() always returns one shared instance.
 */
public final class CoreModule_ProvidesArbitraryRepoFactory implements Factory<ArbitraryRepo> {
  /**
   * Each call builds a fresh ArbitraryRepo, because the module method constructs one every time.
   */
  @Override
  public ArbitraryRepo get() {
    return providesArbitraryRepo();
  }

  public static CoreModule_ProvidesArbitraryRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ArbitraryRepo providesArbitraryRepo() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesArbitraryRepo());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final CoreModule_ProvidesArbitraryRepoFactory INSTANCE = new CoreModule_ProvidesArbitraryRepoFactory();
  }
}
