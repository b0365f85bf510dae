/*
 * Supplies GymRatsBridge objects to Dagger from twelve dependencies. First comes a
 * ReactApplicationContext; the other eleven match GymRatsBridgePackage_Factory's list and keep its
 * order. Every dependency is held as a Provider and is read only when get() runs. get() pulls each
 * provider once and forwards the values to newInstance, which calls the bridge constructor. create
 * wires a factory from providers, and newInstance builds a bridge directly from values that are
 * already resolved.
 */
package com.brivabex.gymrats.app.domain.react_native;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.brivabex.gymrats.app.domain.global.GlobalEventPublishers;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.repository.ThemeRepository;
import com.brivabex.gymrats.app.service.AuthLinkService;
import com.brivabex.gymrats.app.service.AuthRepo;
import com.brivabex.gymrats.app.service.CompressionService;
import com.brivabex.gymrats.app.service.HapticFeedbackService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GymRatsBridge_Factory implements Factory<GymRatsBridge> {
  /**
   * The only dependency not shared with the package factory; it is passed first, ahead of the
   * plain application Context.
   */
  private final Provider<ReactApplicationContext> reactContextProvider;

  /**
   * Kept apart from reactContextProvider: the bridge takes both a ReactApplicationContext and a
   * plain Context, in that order.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<HapticFeedbackService> hapticFeedbackServiceProvider;

  private final Provider<AuthLinkService> authLinkServiceProvider;

  private final Provider<CompressionService> compressionServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GlobalEventPublishers> globalEventPublishersProvider;

  /**
   * Stores the twelve providers without calling them; no dependency is created until get().
   */
  public GymRatsBridge_Factory(Provider<ReactApplicationContext> reactContextProvider,
      Provider<Context> applicationContextProvider, Provider<AuthRepo> authRepoProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<ThemeRepository> themeRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<Navigator> navigatorProvider,
      Provider<HapticFeedbackService> hapticFeedbackServiceProvider,
      Provider<AuthLinkService> authLinkServiceProvider,
      Provider<CompressionService> compressionServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GlobalEventPublishers> globalEventPublishersProvider) {
    this.reactContextProvider = reactContextProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.authRepoProvider = authRepoProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.navigatorProvider = navigatorProvider;
    this.hapticFeedbackServiceProvider = hapticFeedbackServiceProvider;
    this.authLinkServiceProvider = authLinkServiceProvider;
    this.compressionServiceProvider = compressionServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.globalEventPublishersProvider = globalEventPublishersProvider;
  }

  @Override
  public GymRatsBridge get() {
    // Resolves all twelve providers in field order and builds a new bridge on every call, so
    // callers that need one shared bridge must rely on the scope of the binding that uses this
    // factory.
    return newInstance(reactContextProvider.get(), applicationContextProvider.get(), authRepoProvider.get(), arbitraryRepoProvider.get(), themeRepositoryProvider.get(), gsonProvider.get(), navigatorProvider.get(), hapticFeedbackServiceProvider.get(), authLinkServiceProvider.get(), compressionServiceProvider.get(), sharedPreferencesProvider.get(), globalEventPublishersProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same provider order.
   */
  public static GymRatsBridge_Factory create(Provider<ReactApplicationContext> reactContextProvider,
      Provider<Context> applicationContextProvider, Provider<AuthRepo> authRepoProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<ThemeRepository> themeRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<Navigator> navigatorProvider,
      Provider<HapticFeedbackService> hapticFeedbackServiceProvider,
      Provider<AuthLinkService> authLinkServiceProvider,
      Provider<CompressionService> compressionServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GlobalEventPublishers> globalEventPublishersProvider) {
    return new GymRatsBridge_Factory(reactContextProvider, applicationContextProvider, authRepoProvider, arbitraryRepoProvider, themeRepositoryProvider, gsonProvider, navigatorProvider, hapticFeedbackServiceProvider, authLinkServiceProvider, compressionServiceProvider, sharedPreferencesProvider, globalEventPublishersProvider);
  }

  /**
   * Takes resolved values in the bridge constructor's order; get() routes through here, so
   * changing that constructor means changing this list and the call in get() together.
   */
  public static GymRatsBridge newInstance(ReactApplicationContext reactContext,
      Context applicationContext, AuthRepo authRepo, ArbitraryRepo arbitraryRepo,
      ThemeRepository themeRepository, Gson gson, Navigator navigator,
      HapticFeedbackService hapticFeedbackService, AuthLinkService authLinkService,
      CompressionService compressionService, SharedPreferences sharedPreferences,
      GlobalEventPublishers globalEventPublishers) {
    return new GymRatsBridge(reactContext, applicationContext, authRepo, arbitraryRepo, themeRepository, gson, navigator, hapticFeedbackService, authLinkService, compressionService, sharedPreferences, globalEventPublishers);
  }
}
