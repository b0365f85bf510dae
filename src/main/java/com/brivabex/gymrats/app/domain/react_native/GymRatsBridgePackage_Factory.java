/*
 * Supplies GymRatsBridgePackage objects to Dagger from eleven dependencies: a Context,
 * repositories, services, a Gson instance, SharedPreferences and GlobalEventPublishers. Each is
 * held as a Provider, so none is resolved until get() runs. get() then reads every provider once
 * and passes the values to newInstance, which calls the package constructor in a fixed order.
 * create is the static way to build the factory from providers. The same eleven dependencies, in
 * the same order, follow the ReactApplicationContext in GymRatsBridge_Factory.
 */
package com.brivabex.gymrats.app.domain.react_native;

import android.content.Context;
import android.content.SharedPreferences;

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

public final class GymRatsBridgePackage_Factory implements Factory<GymRatsBridgePackage> {
  /**
   * Application Context provider; its value is the first constructor argument of the package.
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

  /**
   * Resolved only inside get(), like every other provider here, so building the factory does not
   * touch preferences storage.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GlobalEventPublishers> globalEventPublishersProvider;

  /**
   * Only stores the providers without calling any of them, so creating dependencies, and any
   * failure while doing so, happens later in get().
   */
  public GymRatsBridgePackage_Factory(Provider<Context> applicationContextProvider,
      Provider<AuthRepo> authRepoProvider, Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<ThemeRepository> themeRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<Navigator> navigatorProvider,
      Provider<HapticFeedbackService> hapticFeedbackServiceProvider,
      Provider<AuthLinkService> authLinkServiceProvider,
      Provider<CompressionService> compressionServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GlobalEventPublishers> globalEventPublishersProvider) {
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
  public GymRatsBridgePackage get() {
    // Reads all eleven providers in field order and builds a new package on each call; two calls
    // give two separate GymRatsBridgePackage objects, even if some of the dependencies inside them
    // are the same scoped instances.
    return newInstance(applicationContextProvider.get(), authRepoProvider.get(), arbitraryRepoProvider.get(), themeRepositoryProvider.get(), gsonProvider.get(), navigatorProvider.get(), hapticFeedbackServiceProvider.get(), authLinkServiceProvider.get(), compressionServiceProvider.get(), sharedPreferencesProvider.get(), globalEventPublishersProvider.get());
  }

  /**
   * Static wiring entry point, equal to calling the constructor; it takes the providers in the
   * same order.
   */
  public static GymRatsBridgePackage_Factory create(
      Provider<Context> applicationContextProvider, Provider<AuthRepo> authRepoProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<ThemeRepository> themeRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<Navigator> navigatorProvider,
      Provider<HapticFeedbackService> hapticFeedbackServiceProvider,
      Provider<AuthLinkService> authLinkServiceProvider,
      Provider<CompressionService> compressionServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GlobalEventPublishers> globalEventPublishersProvider) {
    return new GymRatsBridgePackage_Factory(applicationContextProvider, authRepoProvider, arbitraryRepoProvider, themeRepositoryProvider, gsonProvider, navigatorProvider, hapticFeedbackServiceProvider, authLinkServiceProvider, compressionServiceProvider, sharedPreferencesProvider, globalEventPublishersProvider);
  }

  /**
   * Builds the package from values already resolved; get() delegates here, so this is the only
   * place in the class that calls the package constructor.
   */
  public static GymRatsBridgePackage newInstance(Context applicationContext, AuthRepo authRepo,
      ArbitraryRepo arbitraryRepo, ThemeRepository themeRepository, Gson gson, Navigator navigator,
      HapticFeedbackService hapticFeedbackService, AuthLinkService authLinkService,
      CompressionService compressionService, SharedPreferences sharedPreferences,
      GlobalEventPublishers globalEventPublishers) {
    return new GymRatsBridgePackage(applicationContext, authRepo, arbitraryRepo, themeRepository, gson, navigator, hapticFeedbackService, authLinkService, compressionService, sharedPreferences, globalEventPublishers);
  }
}
