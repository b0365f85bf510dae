/*
 * Creates AppData from a GymRatsApi taken from a provider. get resolves the provider on each call
 * and passes the result to newInstance, which calls the AppData constructor directly, while create
 * only wraps the provider.
 */
package com.brivabex.gymrats.app.fetcher;

import com.brivabex.gymrats.app.api.GymRatsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppData_Factory implements Factory<AppData> {
  private final Provider<GymRatsApi> apiProvider;

  public AppData_Factory(Provider<GymRatsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AppData get() {
    return newInstance(apiProvider.get());
  }

  public static AppData_Factory create(Provider<GymRatsApi> apiProvider) {
    return new AppData_Factory(apiProvider);
  }

  public static AppData newInstance(GymRatsApi api) {
    return new AppData(api);
  }
}
