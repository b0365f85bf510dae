/*
 * Registers ChallengePreviewViewModel with Hilt's view-model lookup. KeyModule adds the class's
 * fully qualified name to a set of string keys. BindsModule maps that same string to the view
 * model, typed as ViewModel.
 */
package com.brivabex.gymrats.app.domain.challenge.preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChallengePreviewViewModel_HiltModules {
  private ChallengePreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel")
    public abstract ViewModel binds(ChallengePreviewViewModel vm);
  }
}
