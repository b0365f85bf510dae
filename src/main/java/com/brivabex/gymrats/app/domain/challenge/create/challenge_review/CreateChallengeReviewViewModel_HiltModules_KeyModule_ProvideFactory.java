/*
 * Supplies the string returned by KeyModule.provide as a Dagger Factory, using one shared
 * instance.
 */
package com.brivabex.gymrats.app.domain.challenge.create.challenge_review;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateChallengeReviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateChallengeReviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on first use, so the single instance is created lazily without
    // explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide fails here with an exception instead of entering the set.
    return Preconditions.checkNotNullFromProvides(CreateChallengeReviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateChallengeReviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateChallengeReviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
