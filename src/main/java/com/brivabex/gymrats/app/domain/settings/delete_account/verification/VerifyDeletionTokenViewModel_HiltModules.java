/*
 * Registers VerifyDeletionTokenViewModel with Hilt through two Dagger modules that both use the
 * view model's fully qualified class name as the key. BindsModule puts the view model into a
 * multibound map of ViewModel values under that key, and KeyModule adds the same string to a
 * multibound set of strings.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.verification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VerifyDeletionTokenViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated, since it only groups the
   * two nested modules.
   */
  private VerifyDeletionTokenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.settings.delete_account.verification.VerifyDeletionTokenViewModel")
    public abstract ViewModel binds(VerifyDeletionTokenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.settings.delete_account.verification.VerifyDeletionTokenViewModel";
    }
  }
}
