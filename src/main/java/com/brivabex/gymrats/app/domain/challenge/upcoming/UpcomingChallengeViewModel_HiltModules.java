/*
 * Registers UpcomingChallengeViewModel with Hilt's view-model lookup. The class's fully qualified
 * name goes into the key set through KeyModule. BindsModule maps the same name to the view model,
 * exposed as ViewModel.
 */
package com.brivabex.gymrats.app.domain.challenge.upcoming;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UpcomingChallengeViewModel_HiltModules {
  private UpcomingChallengeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string in KeyModule.provide(). Renaming or moving the class means
     * updating both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel")
    public abstract ViewModel binds(UpcomingChallengeViewModel vm);
  }
}
