/*
 * Builds a CreateChallengeReviewViewModel from seven dependencies, each held as a javax.inject
 * Provider. The container creates this factory through create or the constructor, then calls get
 * whenever it needs a view model. get resolves every provider at that moment and passes the
 * results to newInstance, the single place that calls the view model's constructor.
 */
package com.brivabex.gymrats.app.domain.challenge.create.challenge_review;

import android.content.Context;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ActivityTypesRepository;
import com.brivabex.gymrats.app.repository.CreateChallengeRepository;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateChallengeReviewViewModel_Factory implements Factory<CreateChallengeReviewViewModel> {
  /**
   * Each provider is stored unresolved, so every get call asks it again instead of reusing one
   * earlier instance.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CreateChallengeRepository> createChallengeRepositoryProvider;

  private final Provider<ActivityTypesRepository> activityTypesRepositoryProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public CreateChallengeReviewViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AppData> appDataProvider,
      Provider<Context> contextProvider,
      Provider<CreateChallengeRepository> createChallengeRepositoryProvider,
      Provider<ActivityTypesRepository> activityTypesRepositoryProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.appDataProvider = appDataProvider;
    this.contextProvider = contextProvider;
    this.createChallengeRepositoryProvider = createChallengeRepositoryProvider;
    this.activityTypesRepositoryProvider = activityTypesRepositoryProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public CreateChallengeReviewViewModel get() {
    // Every call builds a new view model. Whether a dependency is shared or fresh depends on how
    // its provider is scoped, not on this factory. The argument order must match newInstance's
    // parameters.
    return newInstance(navigatorProvider.get(), gymRatsApiProvider.get(), appDataProvider.get(), contextProvider.get(), createChallengeRepositoryProvider.get(), activityTypesRepositoryProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers. Nothing is resolved until get is
   * called.
   */
  public static CreateChallengeReviewViewModel_Factory create(
      Provider<Navigator> navigatorProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AppData> appDataProvider, Provider<Context> contextProvider,
      Provider<CreateChallengeRepository> createChallengeRepositoryProvider,
      Provider<ActivityTypesRepository> activityTypesRepositoryProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new CreateChallengeReviewViewModel_Factory(navigatorProvider, gymRatsApiProvider, appDataProvider, contextProvider, createChallengeRepositoryProvider, activityTypesRepositoryProvider, accountSettingsServiceProvider);
  }

  /**
   * Can also be called directly with ready objects, bypassing the providers, when a caller already
   * holds all seven instances.
   */
  public static CreateChallengeReviewViewModel newInstance(Navigator navigator, GymRatsApi api,
      AppData data, Context context, CreateChallengeRepository createChallengeRepository,
      ActivityTypesRepository activityTypesRepository,
      AccountSettingsService accountSettingsService) {
    return new CreateChallengeReviewViewModel(navigator, api, data, context, createChallengeRepository, activityTypesRepository, accountSettingsService);
  }
}
