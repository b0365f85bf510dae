/*
 * Builds a HustleRulesViewModel from five dependencies, each wrapped in a Provider: a navigator,
 * an API client, a Context, an activity types repository and an account settings service. The
 * constructor or create stores the providers. get resolves them afresh and forwards them to
 * newInstance, which alone calls the view model's constructor. Unlike the review screen's factory,
 * it passes no AppData and no CreateChallengeRepository.
 */
package com.brivabex.gymrats.app.domain.challenge.create.hustle_rules;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ActivityTypesRepository;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HustleRulesViewModel_Factory implements Factory<HustleRulesViewModel> {
  /**
   * Providers stay unresolved until get is called, so the lifetime of each dependency is set by
   * its binding's scope.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ActivityTypesRepository> activityTypesRepositoryProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public HustleRulesViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Context> contextProvider,
      Provider<ActivityTypesRepository> activityTypesRepositoryProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.contextProvider = contextProvider;
    this.activityTypesRepositoryProvider = activityTypesRepositoryProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public HustleRulesViewModel get() {
    // Every call builds a new view model and queries all five providers again.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), contextProvider.get(), activityTypesRepositoryProvider.get(), accountSettingsServiceProvider.get());
  }

  public static HustleRulesViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Context> contextProvider,
      Provider<ActivityTypesRepository> activityTypesRepositoryProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new HustleRulesViewModel_Factory(navigatorProvider, gymRatsApiProvider, contextProvider, activityTypesRepositoryProvider, accountSettingsServiceProvider);
  }

  /**
   * Direct construction path for callers that already hold the five objects.
   */
  public static HustleRulesViewModel newInstance(Navigator navigator, GymRatsApi api,
      Context context, ActivityTypesRepository activityTypesRepository,
      AccountSettingsService accountSettingsService) {
    return new HustleRulesViewModel(navigator, api, context, activityTypesRepository, accountSettingsService);
  }
}
