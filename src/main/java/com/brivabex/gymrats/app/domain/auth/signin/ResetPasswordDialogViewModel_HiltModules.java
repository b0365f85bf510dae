/*
 * Registers ResetPasswordDialogViewModel under its fully qualified class name. BindsModule puts
 * the view model into a ViewModel map keyed by that string, and KeyModule adds the same string to
 * a set of keys.
 */
package com.brivabex.gymrats.app.domain.auth.signin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResetPasswordDialogViewModel_HiltModules {
  private ResetPasswordDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel")
    public abstract ViewModel binds(ResetPasswordDialogViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey above character for character, or the set entry and the map entry
      // name different view models.
      return "com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel";
    }
  }
}
