/*
 * Supplies the media3 SimpleCache by fetching a Context and passing it to CoreModule's
 * providesSimpleCache; each get() calls that method again, so this factory alone does not keep one
 * shared cache.
 */
package com.brivabex.gymrats.app.di;

import android.content.Context;

import androidx.media3.datasource.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidesSimpleCacheFactory implements Factory<SimpleCache> {
  private final Provider<Context> contextProvider;

  public CoreModule_ProvidesSimpleCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleCache get() {
    return providesSimpleCache(contextProvider.get());
  }

  public static CoreModule_ProvidesSimpleCacheFactory create(Provider<Context> contextProvider) {
    return new CoreModule_ProvidesSimpleCacheFactory(contextProvider);
  }

  public static SimpleCache providesSimpleCache(Context context) {
    // Null results are turned into an exception.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesSimpleCache(context));
  }
}
