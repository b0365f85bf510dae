/*
 * Registers SignInViewModel under its fully qualified class name, adding the view model to a
 * ViewModel map through BindsModule and the name to a string set through KeyModule.
 */
package com.brivabex.gymrats.app.domain.auth.signin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignInViewModel_HiltModules {
  private SignInViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.auth.signin.SignInViewModel")
    public abstract ViewModel binds(SignInViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey in BindsModule, so the set entry and the map key refer to
      // the same view model.
      return "com.brivabex.gymrats.app.domain.auth.signin.SignInViewModel";
    }
  }
}
