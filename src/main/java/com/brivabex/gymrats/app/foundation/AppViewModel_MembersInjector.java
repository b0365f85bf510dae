/*
 * Fills six fields of an AppViewModel that already exists, rather than passing them through a
 * constructor: app data, the API client, the navigator, the auth repository, an Android Context
 * and a media3 SimpleCache. create stores the six providers. injectMembers resolves each one and
 * hands the value to a matching static setter. Each setter can also be called on its own to set a
 * single field.
 */
package com.brivabex.gymrats.app.foundation;

import android.content.Context;

import androidx.media3.datasource.cache.SimpleCache;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppViewModel_MembersInjector implements MembersInjector<AppViewModel> {
  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SimpleCache> cacheProvider;

  public AppViewModel_MembersInjector(Provider<AppData> appDataProvider,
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

  public static MembersInjector<AppViewModel> create(Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider) {
    return new AppViewModel_MembersInjector(appDataProvider, gymRatsApiProvider, navigatorProvider, authRepoProvider, contextProvider, cacheProvider);
  }

  @Override
  public void injectMembers(AppViewModel instance) {
    // The fields are set in a fixed order, one provider at a time. If a provider throws, the
    // fields after it keep whatever value they held before, and any AppViewModel code that reads
    // them before injectMembers returns sees those earlier values.
    injectAppData(instance, appDataProvider.get());
    injectGymRatsApi(instance, gymRatsApiProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
    injectContext(instance, contextProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  /**
   * Each inject method assigns straight to a field of the instance, so these AppViewModel fields
   * must stay visible from this package. Making one of them private or renaming it breaks the
   * matching setter.
   */
  public static void injectAppData(AppViewModel instance, AppData appData) {
    instance.appData = appData;
  }

  public static void injectGymRatsApi(AppViewModel instance, GymRatsApi gymRatsApi) {
    instance.gymRatsApi = gymRatsApi;
  }

  public static void injectNavigator(AppViewModel instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAuthRepo(AppViewModel instance, AuthRepo authRepo) {
    instance.authRepo = authRepo;
  }

  public static void injectContext(AppViewModel instance, Context context) {
    instance.context = context;
  }

  public static void injectCache(AppViewModel instance, SimpleCache cache) {
    instance.cache = cache;
  }
}
