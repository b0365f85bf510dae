/*
 * Supplies a LogWorkoutRepo that CoreModule builds from AppData and a Context. On each call, get()
 * resolves the AppData provider and then the Context provider and passes both to the static
 * providesLogWorkoutRepo, which a caller holding both values can also use directly.
 */
package com.brivabex.gymrats.app.di;

import android.content.Context;

import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.repository.LogWorkoutRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidesLogWorkoutRepoFactory implements Factory<LogWorkoutRepo> {
  private final Provider<AppData> appDataProvider;

  private final Provider<Context> contextProvider;

  public CoreModule_ProvidesLogWorkoutRepoFactory(Provider<AppData> appDataProvider,
      Provider<Context> contextProvider) {
    this.appDataProvider = appDataProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LogWorkoutRepo get() {
    return providesLogWorkoutRepo(appDataProvider.get(), contextProvider.get());
  }

  public static CoreModule_ProvidesLogWorkoutRepoFactory create(Provider<AppData> appDataProvider,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvidesLogWorkoutRepoFactory(appDataProvider, contextProvider);
  }

  public static LogWorkoutRepo providesLogWorkoutRepo(AppData appData, Context context) {
    // The module's result is null-checked, so a missing repository surfaces as an exception at
    // injection time.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesLogWorkoutRepo(appData, context));
  }
}
