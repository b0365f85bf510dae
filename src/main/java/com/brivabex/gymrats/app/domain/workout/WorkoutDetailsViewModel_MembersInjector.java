/*
 * Fills the six injectable values of a WorkoutDetailsViewModel that has already been constructed.
 * create stores one provider per value, and injectMembers resolves each provider and hands the
 * result to the matching AppViewModel_MembersInjector setter. This is the same work as the second
 * stage of WorkoutDetailsViewModel_Factory.get, but for instances built some other way, such as
 * through newInstance. Its list and order of setters should therefore stay matched with that
 * method.
 */
package com.brivabex.gymrats.app.domain.workout;

import android.content.Context;

import androidx.media3.datasource.cache.SimpleCache;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.foundation.AppViewModel_MembersInjector;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutDetailsViewModel_MembersInjector implements MembersInjector<WorkoutDetailsViewModel> {
  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SimpleCache> cacheProvider;

  /**
   * Holds providers only; each injectMembers call resolves them afresh, so injecting the same
   * instance twice asks every provider again and overwrites the earlier values.
   */
  public WorkoutDetailsViewModel_MembersInjector(Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider) {
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<WorkoutDetailsViewModel> create(
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Navigator> navigatorProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider, Provider<SimpleCache> cacheProvider) {
    return new WorkoutDetailsViewModel_MembersInjector(appDataProvider, gymRatsApiProvider, navigatorProvider, authRepoProvider, contextProvider, cacheProvider);
  }

  @Override
  public void injectMembers(WorkoutDetailsViewModel instance) {
    // Setter order matches the factory's get(). A provider that throws stops the sequence, leaving
    // the values after it unset on the caller's instance, while the ones before it stay set.
    AppViewModel_MembersInjector.injectAppData(instance, appDataProvider.get());
    AppViewModel_MembersInjector.injectGymRatsApi(instance, gymRatsApiProvider.get());
    AppViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    AppViewModel_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
    AppViewModel_MembersInjector.injectContext(instance, contextProvider.get());
    AppViewModel_MembersInjector.injectCache(instance, cacheProvider.get());
  }
}
