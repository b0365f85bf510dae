/*
 * Hilt factory for CompressionService. It calls the Kotlin module through CoreModule.INSTANCE and
 * rejects a null result, and the single factory object from create() serves every request.
 */
package com.brivabex.gymrats.app.di;

import com.brivabex.gymrats.app.service.CompressionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CompressionService from CoreModule. The module method takes no arguments, so this factory holds no
 * providers and create() always returns one shared instance.
 */
public final class CoreModule_ProvidesCompressionServiceFactory implements Factory<CompressionService> {
  /**
   * Builds a new CompressionService each time; the module method carries no scope, so every
   * injection gets its own.
   */
  @Override
  public CompressionService get() {
    return providesCompressionService();
  }

  public static CoreModule_ProvidesCompressionServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompressionService providesCompressionService() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesCompressionService());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final CoreModule_ProvidesCompressionServiceFactory INSTANCE = new CoreModule_ProvidesCompressionServiceFactory();
  }
}
