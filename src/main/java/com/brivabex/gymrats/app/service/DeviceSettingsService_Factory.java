/*
 * Creates DeviceSettingsService from an Android Context taken from a provider. get resolves the
 * Context anew on each call and passes it to newInstance, which invokes the constructor directly,
 * while create only wraps the provider.
 */
package com.brivabex.gymrats.app.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsService_Factory implements Factory<DeviceSettingsService> {
  private final Provider<Context> contextProvider;

  public DeviceSettingsService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceSettingsService get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceSettingsService_Factory create(Provider<Context> contextProvider) {
    return new DeviceSettingsService_Factory(contextProvider);
  }

  public static DeviceSettingsService newInstance(Context context) {
    return new DeviceSettingsService(context);
  }
}
