/*
 * Hilt factory for DrawerNavigator. It reaches the Kotlin module through CoreModule.INSTANCE and
 * rejects a null result. With no inputs to hold, a single factory object from create() serves
 * everyone.
 */
package com.brivabex.gymrats.app.di;

import com.brivabex.gymrats.app.navigation.DrawerNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DrawerNavigator from CoreModule. The module method takes no arguments, so this factory holds no
 * providers and create() always returns one shared instance.
 */
public final class CoreModule_ProvidesDrawerNavigatorFactory implements Factory<DrawerNavigator> {
  /**
   * Every call constructs a new DrawerNavigator through the module method.
   */
  @Override
  public DrawerNavigator get() {
    return providesDrawerNavigator();
  }

  public static CoreModule_ProvidesDrawerNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DrawerNavigator providesDrawerNavigator() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesDrawerNavigator());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final CoreModule_ProvidesDrawerNavigatorFactory INSTANCE = new CoreModule_ProvidesDrawerNavigatorFactory();
  }
}
