/*
 * Supplies SharedPreferences from CoreModule's sharedPreferences method using a Context from its
 * provider. Other factories here, such as the AuthRepo and AccountSettingsService ones, take
 * SharedPreferences through a provider that this factory can back.
 */
package com.brivabex.gymrats.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public CoreModule_SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return sharedPreferences(contextProvider.get());
  }

  public static CoreModule_SharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new CoreModule_SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences sharedPreferences(Context context) {
    // Throws if the module method returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.sharedPreferences(context));
  }
}
