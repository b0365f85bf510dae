/*
 * Registers SurveyViewModel with Hilt under its fully qualified class name. BindsModule adds the
 * view model to a multibound ViewModel map with that key, and KeyModule adds the same string to a
 * multibound set.
 */
package com.brivabex.gymrats.app.domain.survey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SurveyViewModel_HiltModules {
  /**
   * The private constructor prevents instantiation of this module holder.
   */
  private SurveyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.survey.SurveyViewModel")
    public abstract ViewModel binds(SurveyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.survey.SurveyViewModel";
    }
  }
}
