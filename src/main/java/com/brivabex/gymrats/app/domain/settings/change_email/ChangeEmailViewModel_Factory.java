/*
 * Creates ChangeEmailViewModel objects for dependency injection from four held providers for
 * navigation, the GymRats API, the auth repository and an Android Context. get resolves each
 * provider once per call and hands the results to newInstance, which calls the view model
 * constructor; create wraps the constructor for static use.
 */
package com.brivabex.gymrats.app.domain.settings.change_email;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeEmailViewModel_Factory implements Factory<ChangeEmailViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  public ChangeEmailViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChangeEmailViewModel get() {
    // No caching happens here: two get calls give two view models, each built from whatever the
    // providers return at that moment.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get());
  }

  public static ChangeEmailViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider) {
    return new ChangeEmailViewModel_Factory(navigatorProvider, gymRatsApiProvider, authRepoProvider, contextProvider);
  }

  // Parameter order mirrors the ChangeEmailViewModel constructor, and no providers are involved on
  // this path.
  public static ChangeEmailViewModel newInstance(Navigator navigator, GymRatsApi gymRatsApi,
      AuthRepo authRepo, Context context) {
    return new ChangeEmailViewModel(navigator, gymRatsApi, authRepo, context);
  }
}
