/*
 * Builds a ChooseScoringSystemViewModel from a navigator and two repositories, each held as a
 * Provider. create or the constructor stores the providers. get resolves all three on each call
 * and passes them to newInstance, the only place that invokes the view model's constructor.
 */
package com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ActivityTypesRepository;
import com.brivabex.gymrats.app.repository.CreateChallengeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseScoringSystemViewModel_Factory implements Factory<ChooseScoringSystemViewModel> {
  /**
   * Kept unresolved so that each get call asks the provider again.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CreateChallengeRepository> createChallengeRepositoryProvider;

  private final Provider<ActivityTypesRepository> activityTypesRepositoryProvider;

  public ChooseScoringSystemViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<CreateChallengeRepository> createChallengeRepositoryProvider,
      Provider<ActivityTypesRepository> activityTypesRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.createChallengeRepositoryProvider = createChallengeRepositoryProvider;
    this.activityTypesRepositoryProvider = activityTypesRepositoryProvider;
  }

  @Override
  public ChooseScoringSystemViewModel get() {
    // The argument order must match newInstance: the navigator, then the challenge repository,
    // then the activity types repository.
    return newInstance(navigatorProvider.get(), createChallengeRepositoryProvider.get(), activityTypesRepositoryProvider.get());
  }

  public static ChooseScoringSystemViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<CreateChallengeRepository> createChallengeRepositoryProvider,
      Provider<ActivityTypesRepository> activityTypesRepositoryProvider) {
    return new ChooseScoringSystemViewModel_Factory(navigatorProvider, createChallengeRepositoryProvider, activityTypesRepositoryProvider);
  }

  /**
   * Can be called directly with instances already in hand, skipping the providers.
   */
  public static ChooseScoringSystemViewModel newInstance(Navigator navigator,
      CreateChallengeRepository createChallengeRepository,
      ActivityTypesRepository activityTypesRepository) {
    return new ChooseScoringSystemViewModel(navigator, createChallengeRepository, activityTypesRepository);
  }
}
