/*
 * Supplies an AuthRepo that CoreModule builds from a Context and SharedPreferences. On every call,
 * get() resolves both providers, context first, and delegates to the static providesAuthRepo,
 * which rejects a null result from the module method with an exception.
 */
package com.brivabex.gymrats.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidesAuthRepoFactory implements Factory<AuthRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CoreModule_ProvidesAuthRepoFactory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AuthRepo get() {
    // Nothing is cached here; each get() yields whatever the module method returns for freshly
    // fetched provider values.
    return providesAuthRepo(contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static CoreModule_ProvidesAuthRepoFactory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CoreModule_ProvidesAuthRepoFactory(contextProvider, sharedPreferencesProvider);
  }

  public static AuthRepo providesAuthRepo(Context context, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesAuthRepo(context, sharedPreferences));
  }
}
