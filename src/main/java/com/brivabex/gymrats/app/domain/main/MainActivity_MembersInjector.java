/*
 * Writes five dependencies into a MainActivity that already exists. A caller builds the injector
 * with the constructor or create(), then passes the activity to injectMembers. That method pulls
 * one value from each provider and hands it to the matching static setter, one setter per field.
 * Any setter can also be called alone to set a single field from a value the caller already holds.
 */
package com.brivabex.gymrats.app.domain.main;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.repository.DeepLinkRepo;
import com.brivabex.gymrats.app.service.AuthLinkService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainActivity's five fields after the activity already exists. The fields must stay
 * non-private, because the static setters below assign them directly from another class.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks them again and may get
   * new objects, depending on how each provider is scoped.
   */
  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<DeepLinkRepo> deepLinkRepoProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthLinkService> authLinkServiceProvider;

  public MainActivity_MembersInjector(Provider<GymRatsApi> gymRatsApiProvider,
      Provider<DeepLinkRepo> deepLinkRepoProvider, Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<Navigator> navigatorProvider, Provider<AuthLinkService> authLinkServiceProvider) {
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.deepLinkRepoProvider = deepLinkRepoProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.navigatorProvider = navigatorProvider;
    this.authLinkServiceProvider = authLinkServiceProvider;
  }

  /**
   * Declared to return the MembersInjector interface, so the result exposes only injectMembers.
   * The static setters stay reachable through the class name.
   */
  public static MembersInjector<MainActivity> create(Provider<GymRatsApi> gymRatsApiProvider,
      Provider<DeepLinkRepo> deepLinkRepoProvider, Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<Navigator> navigatorProvider, Provider<AuthLinkService> authLinkServiceProvider) {
    return new MainActivity_MembersInjector(gymRatsApiProvider, deepLinkRepoProvider, arbitraryRepoProvider, navigatorProvider, authLinkServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in this fixed order, each from a fresh provider call. Nothing skips a field
    // that is already set, so calling this again overwrites all five.
    injectGymRatsApi(instance, gymRatsApiProvider.get());
    injectDeepLinkRepo(instance, deepLinkRepoProvider.get());
    injectArbitraryRepo(instance, arbitraryRepoProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAuthLinkService(instance, authLinkServiceProvider.get());
  }

  /**
   * This is a plain assignment with no null check: passing null leaves the field null, and any
   * earlier value is replaced.
   */
  public static void injectGymRatsApi(MainActivity instance, GymRatsApi gymRatsApi) {
    instance.gymRatsApi = gymRatsApi;
  }

  public static void injectDeepLinkRepo(MainActivity instance, DeepLinkRepo deepLinkRepo) {
    instance.deepLinkRepo = deepLinkRepo;
  }

  public static void injectArbitraryRepo(MainActivity instance, ArbitraryRepo arbitraryRepo) {
    instance.arbitraryRepo = arbitraryRepo;
  }

  public static void injectNavigator(MainActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAuthLinkService(MainActivity instance, AuthLinkService authLinkService) {
    // Like the other setters, it only assigns the field. The activity sees the new value only when
    // its own code next reads the field.
    instance.authLinkService = authLinkService;
  }
}
