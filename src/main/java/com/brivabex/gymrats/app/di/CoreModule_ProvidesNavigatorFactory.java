/*
 * Builds the Navigator on request: get() defers to the static providesNavigator(), which asks
 * CoreModule.INSTANCE for it and rejects a null result.
 */
package com.brivabex.gymrats.app.di;

import com.brivabex.gymrats.app.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Navigator from CoreModule. The module method takes no arguments, so this factory holds no
 * providers and create() always returns one shared instance.
 */
public final class CoreModule_ProvidesNavigatorFactory implements Factory<Navigator> {
  @Override
  public Navigator get() {
    // get() lets this object stand wherever a Factory<Navigator> is expected; nothing is cached
    // between calls.
    return providesNavigator();
  }

  public static CoreModule_ProvidesNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so it can be called with no factory instance at hand.
   */
  public static Navigator providesNavigator() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesNavigator());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final CoreModule_ProvidesNavigatorFactory INSTANCE = new CoreModule_ProvidesNavigatorFactory();
  }
}
