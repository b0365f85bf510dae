/*
 * Registers CreateChallengeReviewViewModel with Hilt through two Dagger modules. BindsModule puts
 * the view model into a map of ViewModel bindings under its fully qualified class name, and
 * KeyModule adds that same name to a set of strings.
 */
package com.brivabex.gymrats.app.domain.challenge.create.challenge_review;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateChallengeReviewViewModel_HiltModules {
  private CreateChallengeReviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string key must equal the one KeyModule returns, because both name the same entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.create.challenge_review.CreateChallengeReviewViewModel")
    public abstract ViewModel binds(CreateChallengeReviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.create.challenge_review.CreateChallengeReviewViewModel";
    }
  }
}
