/*
 * Registers ActivityProofViewModel with Hilt through two nested Dagger modules. BindsModule adds
 * the view model to a map of ViewModel bindings keyed by its fully qualified class name, and
 * KeyModule adds that same name to a set of strings; the outer class only holds them and cannot be
 * instantiated.
 */
package com.brivabex.gymrats.app.domain.rules.activity_proof;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityProofViewModel_HiltModules {
  private ActivityProofViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofViewModel")
    public abstract ViewModel binds(ActivityProofViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the StringKey in BindsModule, so the set entry and the map entry name one
      // view model.
      return "com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofViewModel";
    }
  }
}
