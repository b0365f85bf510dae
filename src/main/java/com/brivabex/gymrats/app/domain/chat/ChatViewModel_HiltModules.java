/*
 * Registers ChatViewModel with Hilt's view-model lookup. KeyModule contributes the class's fully
 * qualified name as a string key. BindsModule binds ChatViewModel as a ViewModel under that same
 * key.
 */
package com.brivabex.gymrats.app.domain.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.chat.ChatViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.chat.ChatViewModel")
    public abstract ViewModel binds(ChatViewModel vm);
  }
}
