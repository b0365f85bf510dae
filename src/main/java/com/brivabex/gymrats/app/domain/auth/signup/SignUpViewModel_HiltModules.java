/*
 * Registers SignUpViewModel with Hilt. BindsModule puts the injected instance into a String-keyed
 * ViewModel map under its class name, and KeyModule adds the same name to a set of keys.
 */
package com.brivabex.gymrats.app.domain.auth.signup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.auth.signup.SignUpViewModel")
    public abstract ViewModel binds(SignUpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal is identical to the @StringKey in BindsModule, so the key set and the map
      // name the same view model.
      return "com.brivabex.gymrats.app.domain.auth.signup.SignUpViewModel";
    }
  }
}
