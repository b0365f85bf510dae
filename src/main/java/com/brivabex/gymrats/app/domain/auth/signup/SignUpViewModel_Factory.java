/*
 * Builds SignUpViewModel instances for Dagger from five providers: a Navigator, the GymRatsApi
 * client, the AuthRepo, an Android Context and the DeviceSettingsService. The constructor and
 * create only store the providers. Each get call pulls one value from every provider and passes
 * them to newInstance, which calls the view model constructor.
 */
package com.brivabex.gymrats.app.domain.auth.signup;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;
import com.brivabex.gymrats.app.service.DeviceSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  /**
   * The factory holds providers rather than values, so each get call fetches dependencies at that
   * moment and not when the factory is constructed.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceSettingsService> deviceSettingsServiceProvider;

  public SignUpViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider,
      Provider<DeviceSettingsService> deviceSettingsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
    this.deviceSettingsServiceProvider = deviceSettingsServiceProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Arguments are passed in constructor order. Every call builds a new SignUpViewModel; whether
    // the injected objects are shared between calls depends only on what the providers return.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get(), deviceSettingsServiceProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider,
      Provider<DeviceSettingsService> deviceSettingsServiceProvider) {
    return new SignUpViewModel_Factory(navigatorProvider, gymRatsApiProvider, authRepoProvider, contextProvider, deviceSettingsServiceProvider);
  }

  /**
   * Static entry point that skips the providers, so a caller can build the view model directly
   * from concrete dependencies.
   */
  public static SignUpViewModel newInstance(Navigator navigator, GymRatsApi gymRatsApi,
      AuthRepo authRepo, Context context, DeviceSettingsService deviceSettingsService) {
    return new SignUpViewModel(navigator, gymRatsApi, authRepo, context, deviceSettingsService);
  }
}
