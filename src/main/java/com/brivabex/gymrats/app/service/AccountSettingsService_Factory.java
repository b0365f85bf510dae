/*
 * Builds AccountSettingsService from SharedPreferences, the GymRatsApi client, a
 * DeviceSettingsService and a Gson instance, each taken from a provider. get resolves the four
 * providers in constructor order and passes them to newInstance, which calls the constructor
 * directly. create only wraps the providers in a new factory.
 */
package com.brivabex.gymrats.app.service;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brivabex.gymrats.app.api.GymRatsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSettingsService_Factory implements Factory<AccountSettingsService> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<DeviceSettingsService> deviceSettingsServiceProvider;

  private final Provider<Gson> gsonProvider;

  public AccountSettingsService_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GymRatsApi> gymRatsApiProvider,
      Provider<DeviceSettingsService> deviceSettingsServiceProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.deviceSettingsServiceProvider = deviceSettingsServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountSettingsService get() {
    // Every get call constructs a new AccountSettingsService. A single shared instance can come
    // only from the scope of whatever binding uses this factory, not from this class.
    return newInstance(sharedPreferencesProvider.get(), gymRatsApiProvider.get(), deviceSettingsServiceProvider.get(), gsonProvider.get());
  }

  public static AccountSettingsService_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GymRatsApi> gymRatsApiProvider,
      Provider<DeviceSettingsService> deviceSettingsServiceProvider, Provider<Gson> gsonProvider) {
    return new AccountSettingsService_Factory(sharedPreferencesProvider, gymRatsApiProvider, deviceSettingsServiceProvider, gsonProvider);
  }

  /**
   * The constructor takes its arguments in the same order as the providers above: preferences, API
   * client, device settings, then Gson.
   */
  public static AccountSettingsService newInstance(SharedPreferences sharedPreferences,
      GymRatsApi gymRatsApi, DeviceSettingsService deviceSettings, Gson gson) {
    return new AccountSettingsService(sharedPreferences, gymRatsApi, deviceSettings, gson);
  }
}
