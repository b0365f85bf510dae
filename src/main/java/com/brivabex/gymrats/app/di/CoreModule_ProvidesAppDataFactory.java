/*
 * Supplies AppData by taking the API client from its provider and handing it to CoreModule's
 * providesAppData; the static providesAppData does the same for a caller that already holds the
 * client.
 */
package com.brivabex.gymrats.app.di;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidesAppDataFactory implements Factory<AppData> {
  private final Provider<GymRatsApi> gymRatsApiProvider;

  public CoreModule_ProvidesAppDataFactory(Provider<GymRatsApi> gymRatsApiProvider) {
    this.gymRatsApiProvider = gymRatsApiProvider;
  }

  @Override
  public AppData get() {
    return providesAppData(gymRatsApiProvider.get());
  }

  public static CoreModule_ProvidesAppDataFactory create(Provider<GymRatsApi> gymRatsApiProvider) {
    return new CoreModule_ProvidesAppDataFactory(gymRatsApiProvider);
  }

  public static AppData providesAppData(GymRatsApi gymRatsApi) {
    // A null return from the module method is rejected with an exception here.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesAppData(gymRatsApi));
  }
}
