/*
 * Builds Gson on request: get() defers to the static providesGson(), which asks
 * CoreModule.INSTANCE for it and rejects a null result.
 */
package com.brivabex.gymrats.app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson from CoreModule. The module method takes no arguments, so this factory holds no
 * providers and create() always returns one shared instance.
 */
public final class CoreModule_ProvidesGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    // get() lets this object stand wherever a Factory<Gson> is expected; the actual work is in
    // providesGson().
    return providesGson();
  }

  public static CoreModule_ProvidesGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so it can be called with no factory instance at hand.
   */
  public static Gson providesGson() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesGson());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final CoreModule_ProvidesGsonFactory INSTANCE = new CoreModule_ProvidesGsonFactory();
  }
}
