/*
 * Supplies an AccountSettingsService to the dependency graph. get() pulls shared preferences, the
 * API client, a Gson instance and a Context from the four providers held in fields, then passes
 * them to CoreModule's providesAccountSettingsService. The static create builds the factory from
 * those providers, and the static providesAccountSettingsService lets a caller that already holds
 * the four values skip the providers.
 */
package com.brivabex.gymrats.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidesAccountSettingsServiceFactory implements Factory<AccountSettingsService> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public CoreModule_ProvidesAccountSettingsServiceFactory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountSettingsService get() {
    // Each call asks every provider again and runs the module method again, so this factory by
    // itself keeps no single shared service.
    return providesAccountSettingsService(sharedPreferencesProvider.get(), gymRatsApiProvider.get(), gsonProvider.get(), contextProvider.get());
  }

  public static CoreModule_ProvidesAccountSettingsServiceFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvidesAccountSettingsServiceFactory(sharedPreferencesProvider, gymRatsApiProvider, gsonProvider, contextProvider);
  }

  public static AccountSettingsService providesAccountSettingsService(
      SharedPreferences sharedPreferences, GymRatsApi gymRatsApi, Gson gson, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null service fails
    // here rather than at first use.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesAccountSettingsService(sharedPreferences, gymRatsApi, gson, context));
  }
}
